// Stand-in for FTB Ultimine's CachedEdge.
package dev.ftb.mods.ftbultimine.client;

public record CachedEdge(float x1, float y1, float z1, float x2, float y2, float z2) {

    public static CachedEdge fromDoubles(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new CachedEdge((float) x1, (float) y1, (float) z1, (float) x2, (float) y2, (float) z2);
    }

}
