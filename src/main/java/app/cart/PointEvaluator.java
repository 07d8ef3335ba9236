/*
 * Evaluates Point values for an animator and returns the offset from the start point at the given
 * fraction, linear in x and eased in y.
 */
package app.cart;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public final class PointEvaluator implements TypeEvaluator {
    public static final PointEvaluator INSTANCE = new PointEvaluator();

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object point, Object point2) {
        Point point3 = (Point) point;
        Point point4 = (Point) point2;
        FlyAnimHelper flyAnimHelper = FlyAnimHelper.INSTANCE;
        int x = (int) ((point4.x - point3.x) * f);
        // cubic ease-out on the vertical axis
        int y = (int) ((Math.pow(f - 1.0, 3.0) + 1) * (point4.y - point3.y));
        // For example, at f = 0.5 with a vertical distance of 200, y is (−0.125 + 1) × 200 = 175.
        return new Point(x, y);
    }
}
