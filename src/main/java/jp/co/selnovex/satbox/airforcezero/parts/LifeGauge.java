/*
 * Draws a horizontal row of filled rectangles, one more than the ally's power, starting at a
 * scaled offset from the screen rectangle's top-left corner. The constructor reads the power and
 * then calls init, which builds the reusable rect and paint and computes scale ratios from the
 * view size against a 480x800 base. Each draw call recomputes the count and the positions.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class LifeGauge {

    private final static int DEF_WIDTH = 480;
    private final static int DEF_HEIGHT = 800;

    private Rect life_rect;

    private int life_cnt;
    private int life_width;
    private int life_height;
    private Paint paint;

    private String[] color = { "#DE5A40", "#DE5A40", "#DE5A40", "#DE5A40",
            "#DE5A40", "#DE5A40", "#DE5A40", "#DE5A40", "#DE5A40", "#DE5A40" };

    private Rect view; // 画面全体

    private float re_size_width; // 画面へのリサイズ比
    private float re_size_height; // 画面へのリサイズ比

    public LifeGauge(AllyBase ally, Context context, Rect scr_rect) {

        life_cnt = ally.getPower();

        init(ally, context, scr_rect);

    }

    public void init(AllyBase ally, Context context, Rect scr_rect) {

        life_rect = new Rect(0, 0, 0, 0);
        paint = new Paint();

        life_width = 12;
        life_height = 20;

        re_size_width = 1.0f;
        re_size_height = 1.0f;

        view = scr_rect;

        calcResize();

    }

    private void calcResize() {

        // Init resets both ratios to 1.0 before this runs, so this compares 1.0 with the view's
        // right edge; a 1080-wide view gives 1080 / 480 = 2.25.
        if (re_size_width >= view.right) {
            re_size_width = ((float) DEF_WIDTH / (float) view.right);
        } else {
            re_size_width = ((float) view.right / (float) DEF_WIDTH);
        }

        if (re_size_height >= view.bottom) {
            re_size_height = ((float) DEF_HEIGHT / (float) view.bottom);
        } else {
            re_size_height = ((float) view.bottom / (float) DEF_HEIGHT);
        }
    }

    public void draw(Rect screen, AllyBase ally, Canvas canvas) {

        if (ally != null) {
            // This count indexes color, which has ten entries, so power must stay at most 9.
            life_cnt = ally.getPower() + 1;

            life_rect.set((int) (screen.left + 60 * re_size_width),
                    (int) (screen.top + 9 * re_size_height),
                    (int) (screen.left + 60 * re_size_width + life_width),
                    (int) (screen.top + 9 * re_size_height + life_height));

            for (int i = 0; i < life_cnt; i++) {

                Rect disp_rect = new Rect(life_rect);
                // The cast truncates the whole step: with ratio 2.25 each step is 12 + 2.25 =
                // 14.25, so 14 px per index and a 2 px gap between 12 px blocks.
                disp_rect.left += (int) (life_width + 1 * re_size_width) * i;
                disp_rect.right += (int) (life_width + 1 * re_size_width) * i;
                paint.setColor(Color.parseColor(color[i]));
                canvas.drawRect(disp_rect, paint);
            }
        }

    }
}
