// Stand-in for CheckView (cdflynn checkview, not served by any registry): only the members this app calls.
// A view that draws a circle and a check mark once check() is called; uncheck() clears it.
package cdflynn.android.library.checkview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CheckView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path check = new Path();
    private boolean checked;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
    }

    public boolean isChecked() {
        return checked;
    }

    public void check() {
        checked = true;
        invalidate();
    }

    public void uncheck() {
        checked = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!checked) return;
        float w = getWidth(), h = getHeight(), size = Math.min(w, h);
        paint.setStrokeWidth(size / 16f);
        canvas.drawCircle(w / 2f, h / 2f, size / 2f - paint.getStrokeWidth(), paint);
        check.reset();
        check.moveTo(w / 2f - size * 0.22f, h / 2f);
        check.lineTo(w / 2f - size * 0.06f, h / 2f + size * 0.16f);
        check.lineTo(w / 2f + size * 0.24f, h / 2f - size * 0.16f);
        canvas.drawPath(check, paint);
    }
}
