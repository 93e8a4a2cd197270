package com.tortadex.gothicpictures.dark.black.graphics.images;

// คลาสสำหรับแยกและจัดการข้อมูลจาก string ที่ส่งเข้ามา
public class conformity {
    /**
     * Field order in the input: 0 showLimit, 1 idx, 2 clickLimit, 3 startInterstitial, 4
     * showFrequency, 5 showCycles, 6 adNetwork, 7 adUnitId. Parts after the eighth are
     * ignored.
     */
    long showLimit; // ตัวแปรสำหรับเก็บค่า showLimit
    long clickLimit; // ตัวแปรสำหรับเก็บค่า clickLimit
    long startInterstitial; // ตัวแปรสำหรับเก็บค่า startInterstitial
    String adUnitId; // ตัวแปรสำหรับเก็บค่า adUnitId
    String adNetwork; // ตัวแปรสำหรับเก็บค่า adNetwork
    long showFrequency; // ตัวแปรสำหรับเก็บค่า showFrequency
    long idx; // ตัวแปรสำหรับเก็บค่า idx
    long showCycles; // ตัวแปรสำหรับเก็บค่า showCycles

    // คอนสตรักเตอร์สำหรับ conformity
    public conformity(String input) {
        // แยกข้อมูลจาก string โดยใช้เครื่องหมาย , เป็นตัวแบ่ง
        String[] parts = input.split(",");

        // ตรวจสอบว่า array ที่ได้มีจำนวนสมาชิกมากกว่า 7
        if (parts.length > 7) {
            // ตรวจสอบว่าค่าที่หนึ่งถึงหกเป็นตัวเลขทั้งหมด
            if (!isNumeric(parts[0].replace(" ", "")) || !isNumeric(parts[1].replace(" ", "")) || !isNumeric(parts[2].replace(" ", "")) || !isNumeric(parts[3].replace(" ", "")) || !isNumeric(parts[4].replace(" ", "")) || !isNumeric(parts[5].replace(" ", ""))) {
                // กำหนดค่าเริ่มต้นเป็น 0 และสตริงว่างหากข้อมูลไม่ถูกต้อง
                this.clickLimit = 0L;
                this.startInterstitial = 0L;
                this.showCycles = 0L;
                this.idx = 0L;
                this.showLimit = 0L;
                this.showFrequency = 0L;
                this.adNetwork = "";
                this.adUnitId = "";
            } else {
                // กำหนดค่าให้กับตัวแปร
                this.showLimit = Long.parseLong(parts[0].replace(" ", "")); // convert เป็น long
                this.idx = Long.parseLong(parts[1].replace(" ", "")); // convert เป็น long
                this.clickLimit = Long.parseLong(parts[2].replace(" ", "")); // convert เป็น long
                this.startInterstitial = Long.parseLong(parts[3].replace(" ", "")); // convert เป็น long
                this.showFrequency = Long.parseLong(parts[4].replace(" ", "")); // convert เป็น long
                // The clamp to at least 1 applies only on this path; both fallback branches leave
                // showFrequency at 0. Example: "10,3,5,2,0,4,Ab,x" gives showLimit 10, idx 3, clickLimit 5,
                // startInterstitial 2, showFrequency 1, showCycles 4, adNetwork "ab", adUnitId "x".
                if (this.showFrequency < 1L) {
                    this.showFrequency = 1L;
                }
                this.showCycles = Long.parseLong(parts[5].replace(" ", "")); // convert เป็น long
                this.adNetwork = parts[6].replace(" ", "").toLowerCase(); // แปลงเป็น lowercase
                this.adUnitId = parts[7].replace(" ", ""); // เก็บค่า adUnitId
            }
        } else {
            // กำหนดค่าเริ่มต้นหาก array มีสมาชิกน้อยกว่า 8
            this.showLimit = 0L;
            this.idx = 0L;
            this.clickLimit = 0L;
            this.startInterstitial = 0L;
            this.showFrequency = 0L;
            this.showCycles = 0L;
            this.adNetwork = "";
            this.adUnitId = "";
        }
    }

    // เมธอดสำหรับตรวจสอบว่า string เป็นตัวเลขหรือไม่
    public boolean isNumeric(String value) {
        // Accepts a sign, as in "-5" or "+7"; rejects "", "1.5" and anything beyond the long
        // range.
        try {
            Long.parseLong(value); // พยายามแปลง string เป็น long
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
