/* Stand-in for the game's native library libcocos2dcpp.so (engine and game C++, not rebuilt): empty, so that System.loadLibrary finds it. */
