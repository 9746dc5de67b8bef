package com.example.livertmpclient;

public final class R {
  private R() {}

  public static final class raw {
    public static final int beautify_fragment = 2131623938;

    public static final int beautify_fragment_low = 2131623939;

    public static final int beautyhighlevelfilter = 2131623940;

    public static final int bilateralfilter = 2131623942;

    public static final int bilateralfilter_low = 2131623943;

    private raw() {}
  }

  public static final class string {
    public static final int app_name = 2131689592;

    private string() {}
  }
}
