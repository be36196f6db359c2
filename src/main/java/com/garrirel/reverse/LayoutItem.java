/*
 * Wraps one diagram node, either a table or a view, as an axis-aligned box whose y grows downward
 * (bottom = y + height), together with the links that start or end at it. Each constructor fills
 * only one of tableInfo and viewInfo and leaves the other null. Width, height and centre are
 * derived from bounds on every call, and the layout moves an item through moveCenterTo.
 */
package com.garrirel.reverse;

import java.util.HashSet;
import java.util.Set;

import pl.quaralia.dbwm.model.TableDisplayInfo;
import pl.quaralia.dbwm.model.ViewDisplayInfo;

public final class LayoutItem {

	public TableDisplayInfo tableInfo;
	public ViewDisplayInfo viewInfo;
	public Set<DisplayLink> sourceLinks = new HashSet<DisplayLink>();
	public Set<DisplayLink> targetLinks = new HashSet<DisplayLink>();
	public Bounds bounds;

	public LayoutItem(double x, double y, double width, double height, TableDisplayInfo tableInfo) {
		super();
		this.bounds = new Bounds(new Coordinate(x, y), new Coordinate(x + width, y + height));
		this.tableInfo = tableInfo;
	}

	public LayoutItem(double x, double y, double width, double height, ViewDisplayInfo viewInfo) {
		super();
		this.bounds = new Bounds(new Coordinate(x, y), new Coordinate(x + width, y + height));
		this.viewInfo = viewInfo;
	}

	public final TableDisplayInfo getTableInfo() {
		return this.tableInfo;
	}

	public final ViewDisplayInfo getViewInfo() {
		return this.viewInfo;
	}

	public final double getCenterX() {
		return (bounds.right() + bounds.left()) / 2;
	}

	public final double getCenterY() {
		return (bounds.bottom() + bounds.top()) / 2;
	}

	private Coordinate getCenter() {
		return new Coordinate(getCenterX(), getCenterY());
	}

	/**
	 * Shifts both corners by the same delta, so the size is kept; for example, a 100×40 box at
	 * (0,0) moved to centre (500,500) gets topLeft (450,480).
	 */
	public final void moveCenterTo(double x, double y) {
		double deltaX = x - getCenterX();
		double deltaY = y - getCenterY();
		bounds = new Bounds(bounds.topLeft.shift(new Vector2(deltaX, deltaY)),
				bounds.bottomRight.shift(new Vector2(deltaX, deltaY)));
	}

	public final double getWidth() {
		return bounds.right() - bounds.left();
	}

	public final double getHeight() {
		return bounds.bottom() - bounds.top();
	}

	public final double getMaxY() {
		return bounds.bottom();
	}

	public final double getMinY() {
		return bounds.top();
	}

	public final double getMaxX() {
		return bounds.right();
	}

	public final double getMinX() {
		return bounds.left();
	}

	final void addSourceLink(DisplayLink link) {
		sourceLinks.add(link);
	}

	final void addTargetLink(DisplayLink link) {
		targetLinks.add(link);
	}

	/**
	 * Builds a fresh union, so a link held in both sets appears once and changes to the result do
	 * not reach this item's sets.
	 */
	private Set<DisplayLink> getAllLinks() {
		Set<DisplayLink> links = new HashSet<DisplayLink>();
		links.addAll(sourceLinks);
		links.addAll(targetLinks);
		return links;
	}
}
