/*
 * Declares two abstract methods: a no-argument run and a handle that receives a DiagramGraph.
 */
package com.garrirel.reverse;

public interface ActionHandler {
    public void run();

    public void handle(DiagramGraph graphLayout);
}
