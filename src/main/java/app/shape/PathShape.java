/*
 * Subclasses append one step to the builder from angle, interpolation and radius.
 */
package app.shape;

/**
 * One step of a shape's outline, drawn into a PathBuilder.
 */
public abstract class PathShape {

    public abstract void drawCurve(PathBuilder path, float angle, float interpolation, float radius);
}
