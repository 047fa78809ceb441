package sunw.server.db;

import java.awt.Color;

/*
 * One item of a chart: its name, its weight and the color it is drawn in
 */
class ChartElement {

    String name;
    int weight;
    Color color;

    /**
     * Stores the three values as given, without checks.
     */
    ChartElement(String name, int weight, Color color) {
	this.name = name;
	this.weight = weight;
	this.color = color;
    }
}
