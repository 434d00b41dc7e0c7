package com.lannevel.union.sdk;

/**
 * The place in the app an ad is asked for. The scene picks the draw-video layout: 0 the feed card,
 * 1 the reward countdown, 2 the plain draw layout, 3 the draw layout whose info bar slides in.
 */
public class UnionAdSlot {
    private final int scene;

    public UnionAdSlot(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
