package com.elvirel.video.downloader.videodownloader.act;

import androidx.appcompat.app.AppCompatActivity;

public class Mainact extends AppCompatActivity {
}
