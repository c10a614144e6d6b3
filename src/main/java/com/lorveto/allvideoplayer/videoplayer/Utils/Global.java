package com.lorveto.allvideoplayer.videoplayer.Utils;

public class Global {
    /** When set, Act_AlbumItem rebuilds its album once on resume and clears it. */
    public static boolean isUpdateAlbumList = false;
}
