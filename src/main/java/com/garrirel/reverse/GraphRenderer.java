/*
 * Renders a diagram layout as a PNG. renderGraph paints each link of a DiagramGraph as straight
 * segments through its reference's control points, then each node as a bordered white box labelled
 * with its table or view name. writePng saves that image to a path built from outputDir and
 * graphId. The canvas is a fixed 2000 by 2000 pixels and layout coordinates are used unscaled, so
 * anything placed beyond it is clipped. debugPrint is a separate stderr helper controlled by the
 * debug system property.
 */
package com.garrirel.reverse;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import pl.quaralia.dbwm.model.Point;
import pl.quaralia.dbwm.model.Table;
import pl.quaralia.dbwm.model.TableDisplayInfo;
import pl.quaralia.dbwm.model.View;
import pl.quaralia.dbwm.model.ViewDisplayInfo;

/**
 * Draws a DiagramGraph onto a fixed-size image. Links are drawn before table boxes, so the boxes
 * cover the ends of the lines.
 */
public class GraphRenderer {
    /**
     * No separator is added before graphId, so the id orders is written to /tmp/graphorders.png.
     */
    private static String outputDir = "/tmp/graph";
    /**
     * Only the private constructor sets this; after the public one it stays null, and string
     * concatenation then gives /tmp/graphnull.png.
     */
    public String graphId;

    public GraphRenderer() {}

    /**
     * Prints DEBUG: and then each part followed by a space, so ("a", "b") prints "DEBUG: a b " on
     * one line; with no parts only the prefix is printed.
     */
    public static void debugPrint(String... parts) {
        if (isDebugEnabled()) {
            System.err.print("DEBUG: ");
            for (String part : parts) {
                System.err.print(part);
                System.err.print(" ");
            }
            System.err.println();
        }
    }

    /**
     * Boolean.getBoolean is true only when the system property debug exists and equals true,
     * ignoring case, as with -Ddebug=true; it is read again on every call.
     */
    private static Boolean isDebugEnabled() {
        return Boolean.getBoolean("debug");
    }

    private GraphRenderer(String graphId) {
        this.graphId = graphId;
    }

    public void writePng(DiagramGraph graph) {
        try {
            ImageIO.write(renderGraph(graph), "png", new File(outputDir + graphId + ".png"));
        } catch (IOException exception) {
            // The IOException is wrapped unchecked, so callers need no throws clause and a failed
            // write surfaces as a RuntimeException.
            throw new RuntimeException(exception);
        }
    }

    public BufferedImage renderGraph(DiagramGraph graph) {
        // TYPE_INT_RGB pixels start black and have no alpha channel, hence the white fill below.
        BufferedImage image = new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB);
        Graphics2D diagramGFX = image.createGraphics();

        diagramGFX.setColor(Color.WHITE);
        diagramGFX.fillRect(0, 0, 2000, 2000);

        Font font = diagramGFX.getFont();
        // Scales the current font size tenfold, so 12 becomes 120; the float cast selects
        // deriveFont(float), because deriveFont(int) would set a style instead.
        int fontSize = font.getSize() * 10;
        font = font.deriveFont((float) fontSize);
        diagramGFX.setFont(font);

        for (Iterator<DisplayLink> linkIterator = graph.iterateLinks(); linkIterator.hasNext();) drawConnection(diagramGFX, linkIterator.next());
        for (Iterator<LayoutItem> itemIterator = graph.iterateNodes(); itemIterator.hasNext();) {
            LayoutItem item = itemIterator.next();
            drawTableBox(diagramGFX, item);
        }

        return image;
    }

    public static void drawTableBox(Graphics2D g, LayoutItem tablebox) {
        int bordersumX = 2;
        int x = (int) Math.round(tablebox.bounds.topLeft.x);
        int y = (int) Math.round(tablebox.bounds.topLeft.y);
        int width = (int) Math.round(tablebox.getWidth());
        int height = (int) Math.round(tablebox.getHeight());
        // Filling white first hides the link segments that were drawn earlier and run under the
        // box.
        g.setColor(Color.WHITE);
        g.fillRect(x, y, width, height);
        g.setColor(Color.BLACK);
        // Three passes, i = 0 to 2, each shift the outline one pixel right and down; drawRect
        // covers width + 1 pixels, so the border reaches x + width + 2.
        for (int i = 0; i <= bordersumX; i++) g.drawRect(x + i, y + i, width, height);
        int centerX = (int) Math.round(tablebox.getCenterX());
        int centerY = (int) Math.round(tablebox.getCenterY());
        String itemName = "";
        // When both infos are set the view name wins because it is assigned last; when neither is
        // set the label stays empty.
        if (tablebox.tableInfo != null) itemName = ((Table) tablebox.tableInfo.getTable()).getName();
        if (tablebox.viewInfo != null) itemName = ((View) tablebox.viewInfo.getView()).getName();
        // drawString puts the left end of the text baseline at the centre, so the name starts
        // there rather than being centred; the 1-by-1 rectangle marks that point.
        g.drawString(itemName, centerX, centerY);
        g.drawRect(centerX, centerY, 1, 1);
    }

    public static void drawConnection(Graphics2D g, DisplayLink link) {
        List<Point> points = link.reference.getControlPoint();
        // n control points give n - 1 segments, so a link with fewer than two points draws
        // nothing.
        for (int i = 0; i < points.size() - 1; i++) {
            g.setColor(Color.BLACK);
            Point2D.Double p1 = new Point2D.Double(points.get(i).getX(), points.get(i).getY());
            Point2D.Double p2 = new Point2D.Double(points.get(i + 1).getX(), points.get(i + 1).getY());
            Line2D.Double line = new Line2D.Double(p1, p2);
            g.draw(line);
        }
    }
}
