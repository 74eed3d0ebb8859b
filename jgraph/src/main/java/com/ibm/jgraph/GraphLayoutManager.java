package com.ibm.jgraph;

/**
 * An interface for a Layout Manager to communicate with the GraphCanvas.
 */
public interface GraphLayoutManager
{
	/**
	 * Add a top level object to be layed out.
	 *
	 * @param o The object to add.
	 */
	void addGraphObject(GraphicObject o);

	/**
	 * Call the layout of the graph.
	 *
	 * @param g is the GraphCanvas to layout.
	 */
	void layoutGraph(GraphCanvas g);

	/**
	 * Remove a top level object from the graph.
	 *
	 * @param o is the object to remove.
	 */
	void removeGraphObject(GraphicObject o);

	/**
	 * Update the layout of the graph.
	 *
	 * @param g is the GraphCanvas to layout.
	 */
	void updateLayout(GraphCanvas g);
}
