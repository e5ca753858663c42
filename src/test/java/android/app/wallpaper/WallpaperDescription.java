// Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 (API 36)
// class in its method signatures, and android-all 35 lacks it, so WallpaperManager fails to load
// without it. Nothing calls it on SDK 35.
package android.app.wallpaper;

/**
 * Needs no members, since only the name has to resolve when WallpaperManager loads.
 */
public class WallpaperDescription
{
}
