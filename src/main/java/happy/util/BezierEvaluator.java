/*
 * Evaluates a cubic Bezier curve for Android property animations. The animator passes start and
 * end values to evaluate, which casts them to PointF and hands them to interpolate. interpolate
 * blends them with the two control points fixed in the constructor, and each call returns a new
 * PointF.
 */
package happy.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Bezier evaluator
 *
 */
public class BezierEvaluator implements TypeEvaluator {

    private PointF controlPoint1;
    private PointF controlPoint2;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    public PointF interpolate(float t, PointF startValue, PointF endValue) {
        float x1 = startValue.x;
        float y1 = startValue.y;
        float x2 = endValue.x;
        float y2 = endValue.y;
        // Cubic Bernstein form with weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3, which sum to
        // 1. At t=0 this gives the start point and at t=1 the end point. At t=0.5 it gives
        // 0.125*x1 + 0.375*c1.x + 0.375*c2.x + 0.125*x2.
        float x = (1 - t) * (1 - t) * (1 - t) * x1 + 3 * (1 - t) * (1 - t) * t * controlPoint1.x + 3 * (1 - t) * t
                * t * controlPoint2.x + t * t * t * x2;
        float y = (1 - t) * (1 - t) * (1 - t) * y1 + 3 * (1 - t) * (1 - t) * t * controlPoint1.y + 3 * (1 - t) * t
                * t * controlPoint2.y + t * t * t * y2;
        PointF pf = new PointF();
        pf.x = x;
        pf.y = y;
        return pf;
    }
}
