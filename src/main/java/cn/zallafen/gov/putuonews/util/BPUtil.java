package cn.zallafen.gov.putuonews.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Local captcha: each createBitmap draws a new random code, which getCode returns until the next.
 */
public class BPUtil {
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 120;
    private static final int HEIGHT = 48;

    private static BPUtil instance;
    private final Random random = new Random();
    /**
     * Replaced on each createBitmap and shared by every user of the singleton, so a new drawing
     * invalidates the previous code.
     */
    private String code = "";

    public synchronized static BPUtil getInstance() {
        if (instance == null) {
            instance = new BPUtil();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // nextInt(CHARS.length) returns 0 to 31, an index into the 32-character alphabet.
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 0.6 × 48 gives a text size of 28.8 px.
        paint.setTextSize(HEIGHT * 0.6f);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each channel stays below 150, so the characters stay dark against the white
            // background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // The x position uses integer maths, 10 + i*100/4, which places the four characters at
            // 10, 35, 60 and 85. The baseline sits at 0.7 × 48 = 33.6 px.
            canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * (WIDTH - 20) / CODE_LENGTH, HEIGHT * 0.7f, paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
