package com.lorveto.allvideoplayer.videoplayer.Utils;

public class Global {
    /** Set when the photo lists change; Act_AlbumItem rebuilds its album once on resume and clears it. */
    public static boolean isUpdateAlbumList = false;
}
