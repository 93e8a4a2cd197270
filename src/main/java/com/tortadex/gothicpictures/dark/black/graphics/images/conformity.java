package com.tortadex.gothicpictures.dark.black.graphics.images;

// คลาสสำหรับแยกและจัดการข้อมูลจาก string ที่ส่งเข้ามา
public class conformity {
    /**
     * Field order in the input: 0 flapLimit, 1 cernCode, 2 riseLimit, 3 liverpoolValue, 4
     * datasetCount, 5 prototypeCount, 6 cattleKey, 7 anxietyKey. Parts after the eighth are
     * ignored.
     */
    long flapLimit; // ตัวแปรสำหรับเก็บค่า flapLimit
    long riseLimit; // ตัวแปรสำหรับเก็บค่า riseLimit
    long liverpoolValue; // ตัวแปรสำหรับเก็บค่า liverpoolValue
    String anxietyKey; // ตัวแปรสำหรับเก็บค่า anxietyKey
    String cattleKey; // ตัวแปรสำหรับเก็บค่า cattleKey
    long datasetCount; // ตัวแปรสำหรับเก็บค่า datasetCount
    long cernCode; // ตัวแปรสำหรับเก็บค่า cernCode
    long prototypeCount; // ตัวแปรสำหรับเก็บค่า prototypeCount

    // คอนสตรักเตอร์สำหรับ conformity
    public conformity(String input) {
        // แยกข้อมูลจาก string โดยใช้เครื่องหมาย , เป็นตัวแบ่ง
        String[] parts = input.split(",");

        // ตรวจสอบว่า array ที่ได้มีจำนวนสมาชิกมากกว่า 7
        if (parts.length > 7) {
            // ตรวจสอบว่าค่าที่หนึ่งถึงหกเป็นตัวเลขทั้งหมด
            if (!isNumeric(parts[0].replace(" ", "")) || !isNumeric(parts[1].replace(" ", "")) || !isNumeric(parts[2].replace(" ", "")) || !isNumeric(parts[3].replace(" ", "")) || !isNumeric(parts[4].replace(" ", "")) || !isNumeric(parts[5].replace(" ", ""))) {
                // กำหนดค่าเริ่มต้นเป็น 0 และสตริงว่างหากข้อมูลไม่ถูกต้อง
                this.riseLimit = 0L;
                this.liverpoolValue = 0L;
                this.prototypeCount = 0L;
                this.cernCode = 0L;
                this.flapLimit = 0L;
                this.datasetCount = 0L;
                this.cattleKey = "";
                this.anxietyKey = "";
            } else {
                // กำหนดค่าให้กับตัวแปร
                this.flapLimit = Long.parseLong(parts[0].replace(" ", "")); // convert เป็น long
                this.cernCode = Long.parseLong(parts[1].replace(" ", "")); // convert เป็น long
                this.riseLimit = Long.parseLong(parts[2].replace(" ", "")); // convert เป็น long
                this.liverpoolValue = Long.parseLong(parts[3].replace(" ", "")); // convert เป็น long
                this.datasetCount = Long.parseLong(parts[4].replace(" ", "")); // convert เป็น long
                // The clamp to at least 1 applies only on this path; both fallback branches leave
                // datasetCount at 0. Example: "10,3,5,2,0,4,Ab,x" gives flap 10, cern 3, rise 5,
                // liverpool 2, dataset 1, prototype 4, cattle "ab", anxiety "x".
                if (this.datasetCount < 1L) {
                    this.datasetCount = 1L;
                }
                this.prototypeCount = Long.parseLong(parts[5].replace(" ", "")); // convert เป็น long
                this.cattleKey = parts[6].replace(" ", "").toLowerCase(); // แปลงเป็น lowercase
                this.anxietyKey = parts[7].replace(" ", ""); // เก็บค่า anxietyKey
            }
        } else {
            // กำหนดค่าเริ่มต้นหาก array มีสมาชิกน้อยกว่า 8
            this.flapLimit = 0L;
            this.cernCode = 0L;
            this.riseLimit = 0L;
            this.liverpoolValue = 0L;
            this.datasetCount = 0L;
            this.prototypeCount = 0L;
            this.cattleKey = "";
            this.anxietyKey = "";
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
