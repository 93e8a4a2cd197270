/*
 * Holds settings that Gson fills from the JSON saved under "gerard", matched by field name.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

// คลาส plastics ใช้สำหรับเก็บข้อมูลการตั้งค่าที่แปลงจาก JSON
public class plastics {

    public String alfa;
    public long bling;
    public long chitresh;
    public long decorate;
    public long inspected;
    public String khushal;
    public long meal;
    public String meridian;

    // ตัวแปรของส่วนที่ 1, 2, 3, 4
    public String mohajit11;
    public String mohajit12;
    public String mohajit21;
    public String mohajit22;
    public String mohajit31;
    public String mohajit32;
    /**
     * The activity reads this comma-separated ad settings text, treating null as empty.
     */
    public String mohajit41;
    public String mohajit42;

    public String quarry;
}
