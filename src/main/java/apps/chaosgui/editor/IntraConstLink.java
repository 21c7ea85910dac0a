/*
 * Draws a gray arrow between two nodes of the same constituent, running down from the source's
 * bottom-left corner and then right to the target's middle-left point. The component's bounds are
 * recomputed from both nodes on every paint. A separate helper finds where a line segment crosses
 * a rectangle's edges.
 */
package apps.chaosgui.editor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class IntraConstLink extends ViewerLink
{
    /**
     * Extra pixels added to the link's height so the horizontal stroke at the bottom and its
     * arrowhead stay inside the component.
     */
    private static int _boundsCorrection = 10;

    public IntraConstLink(ViewerNode from, ViewerNode to, ViewerCanvas c)
    {
        super(from, to, c);
        arrowColor = Color.gray.brighter();
    }

    @Override
    public Rectangle getBounds()
    {
        Coords fc = new Coords(from);
        Coords tc = new Coords(to);
        // Example: source bottom-left (100,50) and target middle-left (160,80) give x 100, y 50,
        // width 60, height 30, then 40 after correction.
        Rectangle bounds = new Rectangle(fc.bottomLeft.x, fc.bottomLeft.y,
                tc.middleLeft.x - fc.bottomLeft.x,
                tc.middleLeft.y - fc.bottomLeft.y);
        bounds.height += _boundsCorrection;
        setBounds(bounds);
        return bounds;
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Rectangle bounds = getBounds();

        int x1 = 0;
        // Subtracting the correction restores the target's vertical offset, 30 in the example
        // above, so the arrow ends level with its middle-left point.
        int y1 = bounds.height - _boundsCorrection;
        int x2 = bounds.width;
        int y2 = y1;

        g.setColor(arrowColor);
        // Draws the vertical leg from the top edge down to y1; the arrow then runs horizontally
        // from there to the right edge.
        g.drawLine(x1, y1 - y1, x1, y1);
        drawArrow(g, x1, y1, x2, y2, 10, 5);
    }

    /**
     * Returns null when the bounding boxes do not overlap. Otherwise it tests the edges in the
     * order top, bottom, left, right and returns the point on the first edge that crosses the
     * line, with coordinates truncated to int.
     */
    public Point intersection(Line2D.Float line, Rectangle rect)
    {
        Rectangle rInt = rect.intersection(line.getBounds());
        if (rInt.isEmpty())
        {
            return null;
        }

        Coords rCoords = new Coords(rect);
        Line2D.Float[] lines = new Line2D.Float[4];
        lines[0] = new Line2D.Float(rCoords.topLeft, rCoords.topRight);
        lines[1] = new Line2D.Float(rCoords.bottomLeft, rCoords.bottomRight);
        lines[2] = new Line2D.Float(rCoords.topLeft, rCoords.bottomLeft);
        lines[3] = new Line2D.Float(rCoords.topRight, rCoords.bottomRight);
        Point result;
        for (Line2D.Float l : lines)
        {
            if (l.intersectsLine(line))
            {
                result = new Point();
                double x0 = l.getX1();
                double y0 = l.getY1();
                double x1 = l.getX2();
                double y1 = l.getY2();
                double x2 = line.getX1();
                double y2 = line.getY1();
                double x3 = line.getX2();
                double y3 = line.getY2();
                double d = (x1 - x0) * (y3 - y2) - (y1 - y0) * (x3 - x2);
                // t is the fraction along the rectangle edge at which the two lines meet, found
                // from the cross products of their direction vectors.
                double t = ((x2 - x0) * (y3 - y2) - (y2 - y0) * (x3 - x2)) / d;
                result.x = (int) (x0 + t * (x1 - x0));
                result.y = (int) (y0 + t * (y1 - y0));
                return result;
            }
        }
        return null;
    }
}
