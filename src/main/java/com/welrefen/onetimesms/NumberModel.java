/*
 * Holds one scraped number, its flag image path, and the site prefix that path is appended to.
 */
package com.welrefen.onetimesms;

public class NumberModel {

    public String flag;
    public String number;
    public String site;

    public NumberModel(String flag, String number, String site) {
        this.flag = flag;
        this.number = number;
        this.site = site;
    }

}
