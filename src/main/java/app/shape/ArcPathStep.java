package app.shape;

public class ArcPathStep extends PathShape
{
    @Override
    public void drawCurve(PathBuilder path, float angle, float interpolation, float radius)
    {
        path.begin(0.0F, radius * interpolation, 180.0F, 180.0F - angle);
        // Angles are in degrees; the end lies at distance radius*interpolation, e.g. angle 90
        // gives (r, 0) and 0 gives (0, r).
        path.lineTo((float)(Math.sin(Math.toRadians(angle)) * radius * interpolation),
                (float)(Math.sin(Math.toRadians(90.0F - angle)) * radius * interpolation));
    }
}
