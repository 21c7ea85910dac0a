/*
 * Precomputes nine anchor points of a rectangle: the four corners, the four edge midpoints and the
 * center. The rectangle can be a node's bounds or any rectangle passed in.
 */
package apps.chaosgui.editor;

import java.awt.Point;
import java.awt.Rectangle;

/** 
	A container for points - effectively just replacing a dictionary.
 * @see ViewerNode
*/

public class Coords {

    public Point topLeft ;
    public Point topCenter ;
    public Point topRight ;

    public Point center;

    public Point middleLeft ;
    public Point middleRight ;

    public Point bottomLeft ;
    public Point bottomCenter ;
    public Point bottomRight ;



    public Coords(ViewerNode n){
        this(n.getBounds());
    }

    public Coords(Rectangle span) {
        topLeft = new Point(span.x, span.y);
        // Halves use integer division, so odd sizes round down; for example, a width of 5 at x=10
        // gives a center x of 12.
        topCenter = new Point(span.x + span.width/2, span.y);
        topRight = new Point(span.x + span.width, span.y);
        center = new Point(span.x + span.width/2, span.y + span.height/2);
        middleLeft = new Point(span.x, span.y + span.height/2);
        middleRight = new Point(span.x + span.width, span.y + span.height/2);
        bottomLeft = new Point(span.x, span.y + span.height);
        bottomCenter = new Point(span.x + span.width/2, span.y + span.height);
        bottomRight = new Point(span.x + span.width, span.y + span.height);

    }
}
