/*
 * Sizes the table and view boxes of a database model from the text of their columns, then routes
 * each reference as a three-point elbow between table centres. It then builds a DiagramGraph of
 * layout items and links, passes it to the ActionHandler, and copies node positions back into the
 * model as snapped coordinates. The order matters: routing reads the widths and heights that
 * sizing has just set, and graph items copy those sizes when they are built. buildGraph runs the
 * same passes and returns the graph, while sizeTableDisplay, sizeViewDisplay and routeReference
 * each do one element's step.
 */
package com.garrirel.reverse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pl.quaralia.dbwm.model.Column;
import pl.quaralia.dbwm.model.ControlPointsType;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Point;
import pl.quaralia.dbwm.model.ReferenceDisplayInfo;
import pl.quaralia.dbwm.model.Table;
import pl.quaralia.dbwm.model.TableDisplayInfo;
import pl.quaralia.dbwm.model.View;
import pl.quaralia.dbwm.model.ViewColumn;
import pl.quaralia.dbwm.model.ViewDisplayInfo;

public final class DiagramLayouter {

    /**
     * Width floor: 13 characters at CHAR_WIDTH.
     */
    private static int MIN_WIDTH = 104;

    /**
     * One title band. Tables get one, and views get two (see sizeViewDisplay).
     */
    private static int HEADER_HEIGHT = 24;

    /**
     * Height each column adds to a table or view box.
     */
    private static int ROW_HEIGHT = 16;

    /**
     * Pixels per character in the width estimate, which treats every character as equally wide, so
     * a 20-character line gives 160.
     */
    private static int CHAR_WIDTH = 8;


    /**
     * Receives the fully built graph in layoutModel, just before node positions are snapped back
     * into the model.
     */
    public ActionHandler sink;

    public DiagramLayouter(ActionHandler aSink) {
        sink = aSink;
    }

    /**
     * Changes the model in place. Every reference's primary-key and foreign-key displays must be
     * TableDisplayInfo objects listed in the model's table displays, or the cast fails or the
     * invMap lookup yields null and addLink throws.
     */
    public final void layoutModel(DatabaseModel model) {

        Iterator<TableDisplayInfo> it;
        TableDisplayInfo td;

        for(it = model.getTableDisplays().getTableDisplay().iterator(); it.hasNext();) {

            td = it.next();

            Table table = (Table)td.getTable();

            // Example: 5 columns give 24 + 5 * 16 = 104.
            int newHeight = HEADER_HEIGHT + (table.getColumns().getColumn().size() * ROW_HEIGHT);
            td.setHeight(newHeight);

            int newWidth = MIN_WIDTH;

            Iterator<Column> it2 = table.getColumns().getColumn().iterator();
            while (it2.hasNext()) {

                Column col = it2.next();

                String name = col.getName();

                String type = col.getType();

                String text = name + " " + type;

                // The PK marker widens the line. "customer_id INTEGER PK" has 22 characters, so it
                // needs 176, which beats the floor of 104.
                if (col.isPK()) {
                    text = text + " " + "PK";
                }

                newWidth = Math.max(newWidth, text.length() * CHAR_WIDTH);
            }

            // The table name counts too, without any separator, so a 15-character name alone needs
            // 120.
            newWidth = Math.max(newWidth, table.getName().length() * CHAR_WIDTH);
            td.setWidth(newWidth);
        }

        Iterator<ViewDisplayInfo> it4;
        ViewDisplayInfo vd;
        // The update clause runs after the body has fetched vd, so each view is sized right after
        // it is read.
        for(it4 = model.getViewDisplays().getViewDisplay().iterator(); it4.hasNext(); sizeViewDisplay(vd, (View)vd.getView()))
            vd = it4.next();

        Iterator<ReferenceDisplayInfo> it5 = model.getReferenceDisplays().getReferenceDisplay().iterator();
        while (it5.hasNext()) {

            ReferenceDisplayInfo rd = it5.next();

            TableDisplayInfo fkTd = (TableDisplayInfo)rd.getFkTableDisplay();

            // The centre is the box origin plus half its size. This uses the sizes set above, so
            // moving routing before sizing would use stale sizes.
            double fkCenterX = (fkTd.getX() + (fkTd.getWidth() / 2D));
            double fkCenterY = (fkTd.getY() + (fkTd.getHeight() / 2D));

            // primary key
            TableDisplayInfo pkTd = (TableDisplayInfo)rd.getPkTableDisplay();

            double pkCenterX = (pkTd.getX() + (pkTd.getWidth() / 2D));
            double pkCenterY = (pkTd.getY() + (pkTd.getHeight() / 2D));

            rd.setControlPointsType(ControlPointsType.CROSS_3_CP);
            // Old points are dropped so that each run leaves exactly three.
            rd.getControlPoint().clear();

            // Example: a primary-key box at (0,0) sized 104x56 has centre (52,28), and a
            // foreign-key box at (200,100) sized 120x40 has centre (260,120). That gives the
            // points (52,28), (52,120) and (260,120): a vertical run down to the foreign key's
            // row, then a horizontal run to its centre.
            Point newPoint;// pk
            newPoint = new Point();
            newPoint.setX(pkCenterX);
            newPoint.setY(pkCenterY);
            rd.getControlPoint().add(newPoint);

            newPoint = new Point();// elbow
            newPoint.setX(pkCenterX);
            newPoint.setY(fkCenterY);
            rd.getControlPoint().add(newPoint);

            newPoint = new Point();// fk
            newPoint.setX(fkCenterX);
            newPoint.setY(fkCenterY);
            rd.getControlPoint().add(newPoint);
        }

        DiagramGraph graph;
        Map<TableDisplayInfo, LayoutItem> invMap;
        graph = new DiagramGraph();
        // Maps each table display to its layout item so that links can find both of their end
        // nodes.
        invMap = new HashMap<>();

        TableDisplayInfo tdInfo;
        for( it = model.getTableDisplays().getTableDisplay().iterator(); it.hasNext();)
        {
            tdInfo = it.next();
            LayoutItem item = new LayoutItem(tdInfo.getX(),
                    tdInfo.getY(), tdInfo.getWidth(),
                    tdInfo.getHeight(), tdInfo);
            graph.addNode(item);
            invMap.put(tdInfo, item);
        }

        for(
                Iterator<ReferenceDisplayInfo> it3 = model.getReferenceDisplays().getReferenceDisplay().iterator(); it3.hasNext();) {

                ReferenceDisplayInfo rdInfo = it3.next();

                // If a reference's display is not in the table list, get returns null and addLink
                // throws NullPointerException.
                DisplayLink link = new DisplayLink(invMap.get(rdInfo.getPkTableDisplay()), invMap.get(rdInfo.getFkTableDisplay()), rdInfo);
                graph.addLink(link);
            }

            ViewDisplayInfo vdInfo;
            // Views become nodes only after links are added, so no link touches a view node. As
            // above, the update clause adds each node after the body has fetched vdInfo.
            for( it4 = model.getViewDisplays().getViewDisplay().iterator(); it4.hasNext(); graph.addNode(new LayoutItem(vdInfo.getX(), vdInfo.getY(), vdInfo.getWidth(), vdInfo.getHeight(), vdInfo)))
                vdInfo = it4.next();

        // Routes were computed from positions as they stood before the handler ran. snapElements
        // only rounds the existing points and does not reroute them.
        sink.handle(graph);
        snapElements(graph);
    }

    /**
     * A step function of node count with inclusive bounds. For example, 20 nodes give 1500, 50
     * give 3000, and 201 give 10000.
     */
    private static int chooseLimit(DiagramGraph graph) {
        int nodeCount = graph.nodes.size();
        if(nodeCount <= 20)
            return 1500;
        if(nodeCount <= 80)
            return 3000;
        if(nodeCount <= 200)
            return 5000;
        else
            return 10000;
    }

    /**
     * Runs only the sizing and routing passes, with the same formulas as layoutModel, and builds
     * no graph.
     */
    private void sizeAndRoute(DatabaseModel model) {
        //
        // Size tables
        //
        for(Iterator<TableDisplayInfo> it = model.getTableDisplays().getTableDisplay().iterator(); it.hasNext();) {

            TableDisplayInfo td = it.next();

            Table table = (Table)td.getTable();

            int newHeight = HEADER_HEIGHT + (table.getColumns().getColumn().size() * ROW_HEIGHT);
            td.setHeight(newHeight);

            int newWidth = MIN_WIDTH;

            Iterator<Column> it2 = table.getColumns().getColumn().iterator();

            while(it2.hasNext()) {

                Column col = it2.next();

                String name = col.getName();

                String type = col.getType();

                String text = name + " " + type;

                if(col.isPK())
                    text = text + " " + "PK";

                newWidth = Math.max(newWidth, text.length() * CHAR_WIDTH);
            }

            newWidth = Math.max(newWidth, table.getName().length() * CHAR_WIDTH);
            td.setWidth(newWidth);
        }

        //
        // Size views
        //
        ViewDisplayInfo vd;
        for(Iterator<ViewDisplayInfo> it3 = model.getViewDisplays().getViewDisplay().iterator(); it3.hasNext(); sizeViewDisplay(vd, (View)vd.getView()))
            vd = it3.next();

        //
        // Route references
        //
        Iterator<ReferenceDisplayInfo> it5 = model.getReferenceDisplays().getReferenceDisplay().iterator();
        while(it5.hasNext()) {
            ReferenceDisplayInfo rd = it5.next();

            TableDisplayInfo fkTd = (TableDisplayInfo)rd.getFkTableDisplay();

            double fkCenterX = (fkTd.getX() + (fkTd.getWidth() / 2D));
            double fkCenterY = (fkTd.getY() + (fkTd.getHeight() / 2D));

            TableDisplayInfo pkTd = (TableDisplayInfo)rd.getPkTableDisplay();

            double pkCenterX = (pkTd.getX() + (pkTd.getWidth() / 2D));
            double pkCenterY = (pkTd.getY() + (pkTd.getHeight() / 2D));
            Point newPoint;

            rd.setControlPointsType(ControlPointsType.CROSS_3_CP);
            rd.getControlPoint().clear();

            newPoint = new Point();// pk
            newPoint.setX(pkCenterX);
            newPoint.setY(pkCenterY);
            rd.getControlPoint().add(newPoint);

            newPoint = new Point();// elbow
            newPoint.setX(pkCenterX);
            newPoint.setY(fkCenterY);
            rd.getControlPoint().add(newPoint);

            newPoint = new Point();// fk
            newPoint.setX(fkCenterX);
            newPoint.setY(fkCenterY);
            rd.getControlPoint().add(newPoint);
        }
    }

    private static void sizeViewDisplay(ViewDisplayInfo vdInfo, View v)
    {
        // Views take two header bands and add no PK marker. Example: 3 columns give 24 + 24 + 48 =
        // 96, and "total NUMERIC" has 13 characters, giving 104, which ties the floor.
        int newHeight = HEADER_HEIGHT + HEADER_HEIGHT +
                (v.getViewColumns().getViewColumn().size() * ROW_HEIGHT);
        vdInfo.setHeight(newHeight);

        int newWidth = MIN_WIDTH;
        String colName;
        String colType;
        // The update clause measures each column after the body has read its name and type.
        for(Iterator<ViewColumn> it2 = v.getViewColumns().getViewColumn().iterator(); it2.hasNext(); newWidth = Math.max(newWidth, (colName + " " + colType).length() * CHAR_WIDTH))
        {
            ViewColumn col = it2.next();

            colName = col.getName();
            colType = col.getType();
        }

        newWidth = Math.max(newWidth, v.getName().length() * CHAR_WIDTH);
        vdInfo.setWidth(newWidth);
    }


    /**
     * Builds one reference's three-point route. The widths and heights of both displays must
     * already be set, since the centres depend on them.
     */
    private static void routeReference(ReferenceDisplayInfo info)
    {
        // foreign key
        TableDisplayInfo fkTd = (TableDisplayInfo)info.getFkTableDisplay();
        double fkCenterX = (fkTd.getX() + (fkTd.getWidth() / 2D));
        double fkCenterY = (fkTd.getY() + (fkTd.getHeight() / 2D));

        // primary key
        TableDisplayInfo pkTd = (TableDisplayInfo)info.getPkTableDisplay();
        double pkCenterX = (pkTd.getX() + (pkTd.getWidth() / 2D));
        double pkCenterY = (pkTd.getY() + (pkTd.getHeight() / 2D));
        Point newPoint;

        info.setControlPointsType(ControlPointsType.CROSS_3_CP);
        info.getControlPoint().clear();

        newPoint = new Point(); // pk
        newPoint.setX(pkCenterX);
        newPoint.setY(pkCenterY);
        info.getControlPoint().add(newPoint);
        newPoint = new Point(); // elbow
        newPoint.setX(pkCenterX);
        newPoint.setY(fkCenterY);
        info.getControlPoint().add(newPoint);
        newPoint = new Point();// fk
        newPoint.setX(fkCenterX);
        newPoint.setY(fkCenterY);
        info.getControlPoint().add(newPoint);
    }


    /**
     * Sizes one table with the same height and width rules as the inline passes.
     */
    private static void sizeTableDisplay(TableDisplayInfo td, Table table)
    {
        int newHeight = HEADER_HEIGHT + (table.getColumns().getColumn().size() * ROW_HEIGHT);
        td.setHeight(newHeight);

        int newWidth = MIN_WIDTH;
        for(Iterator<Column> it2 = table.getColumns().getColumn().iterator(); it2.hasNext();)
        {

            Column col = it2.next();

            String name = col.getName();

            String type = col.getType();
            String text = name + " " + type;

            if(col.isPK())
                text = text + " " + "PK";

            newWidth = Math.max(newWidth, text.length() * CHAR_WIDTH);
        }

        newWidth = Math.max(newWidth, table.getName().length() * CHAR_WIDTH);
        td.setWidth(newWidth);
    }

  /**
   * Same passes as layoutModel, but returns the graph without passing it to the sink or snapping.
   */
  public DiagramGraph buildGraph(DatabaseModel model)
  {

    for(Iterator<TableDisplayInfo> it = model.getTableDisplays().getTableDisplay().iterator(); it.hasNext();)
    {
      TableDisplayInfo td = it.next();
      Table table = (Table)td.getTable();

      int newHeight = HEADER_HEIGHT + (table.getColumns().getColumn().size() * ROW_HEIGHT);
      td.setHeight(newHeight);
      int newWidth = MIN_WIDTH;
      String colType;
      String text;
      // The update clause measures text after the body has built it, including any PK marker.
      for(Iterator<Column> it2 = table.getColumns().getColumn().iterator(); it2.hasNext(); newWidth = Math.max(newWidth, text.length() * CHAR_WIDTH))
      {
        Column col = it2.next();

        String name = col.getName();
        colType = col.getType();

        text = name + " " + colType;
        if(col.isPK())
          text = text + " " + "PK";
      }

      newWidth = Math.max(newWidth, table.getName().length() * CHAR_WIDTH);
      td.setWidth(newWidth);
    }

    Iterator<ViewDisplayInfo> it4;
    ViewDisplayInfo vd;
    for(it4 = model.getViewDisplays().getViewDisplay().iterator(); it4.hasNext(); sizeViewDisplay(vd, (View)vd.getView()))
      vd = it4.next();

    Iterator<ReferenceDisplayInfo> it5 = model.getReferenceDisplays().getReferenceDisplay().iterator();
    // The loop ends only through the break once the iterator is exhausted, so it behaves like a
    // plain while loop.
    do
    {
      if(!it5.hasNext())
        break;
      ReferenceDisplayInfo rd = it5.next();

      TableDisplayInfo fkTd = (TableDisplayInfo)rd.getFkTableDisplay();
      double fkCenterX = fkTd.getX() + fkTd.getWidth() / 2D;
      double fkCenterY = fkTd.getY() + fkTd.getHeight() / 2D;

      TableDisplayInfo pkTd = (TableDisplayInfo)rd.getPkTableDisplay();
      double pkCenterX = pkTd.getX() + pkTd.getWidth() / 2D;
      double pkCenterY = pkTd.getY() + pkTd.getHeight() / 2D;

      rd.setControlPointsType(ControlPointsType.CROSS_3_CP);
      rd.getControlPoint().clear();

      Point newPoint;

      newPoint = new Point();
      newPoint.setX(pkCenterX);
      newPoint.setY(pkCenterY);
      rd.getControlPoint().add(newPoint);

      newPoint = new Point();
      newPoint.setX(pkCenterX);
      newPoint.setY(fkCenterY);
      rd.getControlPoint().add(newPoint);

      newPoint = new Point();
      newPoint.setX(fkCenterX);
      newPoint.setY(fkCenterY);
      rd.getControlPoint().add(newPoint);

    } while(true);

    // The graph is built after sizing and routing so that the items copy the final sizes.
    DiagramGraph graph = new DiagramGraph();
    Map<TableDisplayInfo, LayoutItem> invMap = new HashMap<>();

    TableDisplayInfo tdInfo;
    for(Iterator<TableDisplayInfo> it = model.getTableDisplays().getTableDisplay().iterator(); it.hasNext();)
    {
      tdInfo = it.next();
      LayoutItem item = new LayoutItem(tdInfo.getX(), tdInfo.getY(), tdInfo.getWidth(), tdInfo.getHeight(), tdInfo);
      graph.addNode(item);
      invMap.put(tdInfo, item);
    }

    ReferenceDisplayInfo rdInfo;
    DisplayLink link;
    for(Iterator<ReferenceDisplayInfo> it3 = model.getReferenceDisplays().getReferenceDisplay().iterator(); it3.hasNext(); graph.addLink(link))
    {
      rdInfo = it3.next();
      link = new DisplayLink(invMap.get(rdInfo.getPkTableDisplay()), invMap.get(rdInfo.getFkTableDisplay()), rdInfo);
    }

    ViewDisplayInfo vdInfo;
    for(it4 = model.getViewDisplays().getViewDisplay().iterator(); it4.hasNext(); graph.addNode(new LayoutItem(vdInfo.getX(), vdInfo.getY(), vdInfo.getWidth(), vdInfo.getHeight(), vdInfo)))
      vdInfo = it4.next();

    return graph;
  }

    /**
     * Writes each node's bounds top-left corner into whichever display info the node carries, then
     * rounds every control point of every link in place. Each node's bounds must be non-null.
     */
    public void snapElements(DiagramGraph graph)
    {
        Iterator<LayoutItem> it;
        for(it = graph.iterateNodes(); it.hasNext();)
        {
            LayoutItem node = it.next();
            if(node.tableInfo != null)
            {
                node.tableInfo.setX(snap(node.bounds.topLeft.x));
                node.tableInfo.setY(snap(node.bounds.topLeft.y));
            }
            // This check is separate from the one above, so a node carrying both infos gets both
            // written.
            if(node.viewInfo != null)
            {
                node.viewInfo.setX(snap(node.bounds.topLeft.x));
                node.viewInfo.setY(snap(node.bounds.topLeft.y));
            }
        }

        Iterator<DisplayLink> it1;
        for(it1 = graph.iterateLinks(); it1.hasNext();)
        {
            DisplayLink link = it1.next();
            Point p;
            // The update clause snaps Y after the body has snapped X.
            for(Iterator<Point> it2 = link.reference.getControlPoint().iterator(); it2.hasNext(); p.setY(snap(p.getY())))
            {
                p = it2.next();
                p.setX(snap(p.getX()));
            }

        }

    }


    /**
     * Rounds up, then subtracts a half. For example, 12.3 gives 12.5, 12.0 gives 11.5, and 12.5
     * stays 12.5. So every finite result ends in .5, and values already ending in .5 are
     * unchanged.
     */
    private static double snap(double pos)
    {
        return Math.ceil(pos) - 0.5D;
    }

}
