package com.sollerel.homefloor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StaticValue {

    public static final String SP_FAVORITE = "favorite";

    /** The key of today's count of puzzles left: a new day starts a new count. */
    public static String SP_PUZZLE_LIMIT() {
        return "puzzle_limit_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
