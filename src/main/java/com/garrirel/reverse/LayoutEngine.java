/*
 * Lays out a diagram graph. handle loads the graph's nodes into the items list and sorts them
 * largest area first, places them on rings around the centre (5000, 5000) of a 10000-unit square
 * canvas, then writes control points for every link. The steps must run in that order, because
 * placement reads the sorted list and routing reads the positions that placement set. items is the
 * only instance state and is cleared on each handle call. Randomness comes from one shared
 * SecureRandom, so repeated runs give different layouts.
 */
package com.garrirel.reverse;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import pl.quaralia.dbwm.model.ControlPointsType;
import pl.quaralia.dbwm.model.Point;

public final class LayoutEngine implements ActionHandler {

	private static final SecureRandom random = new SecureRandom();
	private List<LayoutItem> items;

	private static final int maxCoordinate = 10000;

	public LayoutEngine() {
		super();
		items = new ArrayList<LayoutItem>();
	}

	private void loadItems(DiagramGraph dgr) {
		items.clear();
		items.addAll(dgr.nodes);
		// largest area first
		Collections.sort(items, new Comparator<LayoutItem>() {

			@Override
			public final int compare(LayoutItem o1, LayoutItem o2) {
				return compareArea(o1, o2);
			}

			private int compareArea(LayoutItem o1, LayoutItem o2) {
				double firstComparand = o1.getWidth() * o1.getHeight();
				double secondComparand = o2.getWidth() * o2.getHeight();
				// Compares by sign instead of returning the difference cast to int, which would
				// turn any difference below 1 into 0; a larger area returns -1, so it sorts first.
				if (firstComparand - secondComparand < 0) {
					return 1;
				} else if (firstComparand - secondComparand > 0) {
					return -1;
				}
				else {
					return 0;
				}
			}
		});
	}

	// places items on rings spreading out from the middle of the canvas
	private void placeItems() {
		// The first item goes at the centre with radius 0 and fills ring 0 alone (angularStep 1);
		// later rings hold 6, 10, 14 and so on. Trace: item 1 sits at the centre, the counter
		// reaches 0 and the step becomes 6; items 2 to 7 are spaced 60° apart from a random start
		// angle; item 7 closes that ring and the step becomes 10.
		double radius = 0, theta = 0;
		int angularStep = 1;
		int remainingAngularSteps = angularStep;
		for (LayoutItem item : items) {
			item.moveCenterTo(5000 + radius * Math.cos(theta), 5000 + radius * Math.sin(theta));
			clampToBounds(item);
			if (--remainingAngularSteps < 1) {
				angularStep = (angularStep == 1) ? 6 : (angularStep + 4); // 6, 10, 14, 18... 
				remainingAngularSteps = angularStep;
				// The radius grows by the half-diagonal of the item that closed the ring: twice
				// that while the item is more than 2500 from every edge, 1.5 times between 500 and
				// 2500, and not at all at 500 or closer, so outer rings crowd near the edge
				// instead of leaving the canvas.
				double distanceToClosestBorder = minBorderDistance(item);
				if (distanceToClosestBorder > 2500)
					radius += 2 * halfDiagonal(item);
				else if (distanceToClosestBorder > 500)
					radius += 1.5 * halfDiagonal(item);
				// A random start angle within one slot keeps successive rings from lining up on
				// the same rays.
				theta = randomBelow(Math.PI * 2 / angularStep);
				continue;
			}
			theta += Math.PI * 2 / angularStep;
		}
	}

	private static double minBorderDistance(LayoutItem item) {
		return Math.min(item.bounds.left(),
				Math.min(item.bounds.top(),
						Math.min(maxCoordinate - item.bounds.right(), maxCoordinate - item.bounds.bottom())));
	}

	private static double randomBelow(double x) {
		return random.nextDouble() * x;
	}

	private static double halfDiagonal(LayoutItem item) {
		return Math.sqrt(item.getWidth() * item.getWidth() + item.getHeight() * item.getHeight()) / 2;
	}

	/**
	 * Pulls an item back inside 0 to 10000 on each axis while keeping its size; an item larger
	 * than the canvas ends aligned to the right or bottom edge, because those checks run last.
	 */
	private static void clampToBounds(LayoutItem item) {
		if (item.bounds.left() < 0)
			item.moveCenterTo(item.getWidth() / 2, item.getCenterY());

		if (item.bounds.top() < 0)
			item.moveCenterTo(item.getCenterX(), item.getHeight() / 2);

		if (item.bounds.right() >= maxCoordinate)
			item.moveCenterTo(maxCoordinate - item.getWidth() / 2, item.getCenterY());

		if (item.bounds.bottom() >= maxCoordinate)
			item.moveCenterTo(item.getCenterX(), maxCoordinate - item.getHeight() / 2);
	}

	private void routeLinks(Set<DisplayLink> links) {
		for (DisplayLink link : links) {
			if (link.pkNode.equals(link.fkNode))
				routeSelfLink(link);
			else
				routeCrossLink(link);
		}
	}

	private void routeCrossLink(DisplayLink link) {
		link.reference.setControlPointsType(ControlPointsType.CROSS_3_CP);

		LayoutItem pkNode = link.pkNode;
		LayoutItem fkNode = link.fkNode;

		// Each control point is random within the middle two-thirds of its node's box, centre -
		// w/3 plus [0, 2w/3); for example, centre 100 and width 90 give x in [70, 130).
		double cp1x = pkNode.getCenterX() - pkNode.getWidth() / 3 + randomBelow(2 * pkNode.getWidth() / 3);
		double cp1y = pkNode.getCenterY() - pkNode.getHeight() / 3 + randomBelow(2 * pkNode.getHeight() / 3);
		double cp2x = fkNode.getCenterX() - fkNode.getWidth() / 3 + randomBelow(2 * fkNode.getWidth() / 3);
		double cp2y = fkNode.getCenterY() - fkNode.getHeight() / 3 + randomBelow(2 * fkNode.getHeight() / 3);

		Point p1 = createPoint(cp1x, cp1y);
		// The middle point takes x from the first point and y from the last, giving an L-shaped
		// path with one right-angle bend.
		Point p2 = createPoint(cp1x, cp2y);
		Point p3 = createPoint(cp2x, cp2y);

		List<Point> controlPoints = link.reference.getControlPoint();
		// Clearing first keeps repeated layouts from piling up control points on the same
		// reference.
		controlPoints.clear();
		controlPoints.add(p1);
		controlPoints.add(p2);
		controlPoints.add(p3);
	}

	private void routeSelfLink(DisplayLink link) {
		link.reference.setControlPointsType(ControlPointsType.SELF_5_CP);
		LayoutItem node = link.pkNode;
		// The self-loop starts in the lower third of the node, rises to between h/3 and 2h/3 above
		// its top, runs right to between w/3 and w past its right edge, drops back down, and
		// returns to the starting x, giving points p1 to p5.
		double cp1x = node.getCenterX() - node.getWidth() / 3 + randomBelow(2 * node.getWidth() / 3);
		double cp1y = node.bounds.bottom() - node.getHeight() / 3 - randomBelow(node.getHeight() / 3);
		double cp4x = node.bounds.right() + node.getWidth() / 3 + randomBelow(2 * node.getWidth() / 3);
		double cp4y = node.bounds.top() - node.getHeight() / 3 - randomBelow(node.getHeight() / 3);
		double cp5x = cp1x;
		double cp5y = node.bounds.bottom() - node.getHeight() / 3 - randomBelow(node.getHeight() / 3);

		Point p1 = createPoint(cp1x, cp1y);
		Point p2 = createPoint(cp1x, cp4y);
		Point p3 = createPoint(cp4x, cp4y);
		Point p4 = createPoint(cp4x, cp5y);
		Point p5 = createPoint(cp5x, cp5y);

		List<Point> controlPoints = link.reference.getControlPoint();
		controlPoints.clear();
		controlPoints.add(p1);
		controlPoints.add(p2);
		controlPoints.add(p3);
		controlPoints.add(p4);
		controlPoints.add(p5);
	}

	private static Point createPoint(double x, double y) {
		Point p = new Point();
		p.setX(x);
		p.setY(y);
		return p;
	}

	@Override
	public final void handle(DiagramGraph dgr) {
		loadItems(dgr);
		placeItems();
		routeLinks(dgr.links);
	}

	@Override
	public final void run() {

	}

}
