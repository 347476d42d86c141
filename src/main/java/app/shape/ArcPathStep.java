package app.shape;

public class ArcPathStep extends PathShape
{
    @Override
    public void drawCurve(PathBuilder path, float curveLeft, float curveTop, float curveHeight)
    {
        path.begin(0.0F, curveHeight * curveTop, 180.0F, 180.0F - curveLeft);
        // Angles are in degrees; the end lies at radius curveHeight*curveTop, e.g. curveLeft 90
        // gives (r, 0) and 0 gives (0, r).
        double sin = Math.sin(Math.toRadians(curveLeft));
        double height = curveHeight;
        double top = curveTop;
        path.lineTo((float)(sin * height * top),
                (float)(Math.sin(Math.toRadians(90.0F - curveLeft)) * height * top));
    }
}
