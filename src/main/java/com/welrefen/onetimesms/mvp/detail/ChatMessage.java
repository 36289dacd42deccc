package com.welrefen.onetimesms.mvp.detail;

/**
 * One SMS: who sent it (header), its text (body) and when it came (time).
 */
public class ChatMessage {

    public String header;
    public String body;
    public String time;

    public ChatMessage(String header, String body, String time) {
        this.header = header;
        this.body = body;
        this.time = time;
    }

    @Override
    public String toString() {
        return "ChatMessage{header='" + header + "', body='" + body + "', time='" + time + "'}";
    }

}
