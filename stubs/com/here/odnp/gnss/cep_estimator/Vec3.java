// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.odnp.gnss.cep_estimator;

final class Vec3 {
    final double x;
    final double y;
    final double z;

    Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The vector scaled to length 1; the zero vector stays zero. */
    static Vec3 normalize(Vec3 v) {
        double length = Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
        return length == 0 ? v : new Vec3(v.x / length, v.y / length, v.z / length);
    }

    /** Angle between the two vectors in degrees [0, 180]; 0 when either is zero. */
    static double angleBetween(Vec3 a, Vec3 b) {
        double la = Math.sqrt(a.x * a.x + a.y * a.y + a.z * a.z), lb = Math.sqrt(b.x * b.x + b.y * b.y + b.z * b.z);
        if (la == 0 || lb == 0) return 0;
        double cos = (a.x * b.x + a.y * b.y + a.z * b.z) / (la * lb);
        return Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, cos))));
    }
}
