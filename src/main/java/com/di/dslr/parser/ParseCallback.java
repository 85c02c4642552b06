package com.di.dslr.parser;

import java.util.ArrayList;

public interface ParseCallback {
    void onSplashLinks(ArrayList items);

    void onExitLinks(ArrayList items);
}
