/*
 * A plain holder of three ad unit ids. The database client fills them from children named like its
 * fields, since there are no setters.
 */
package com.zenritec.models;

/**
 * The ad unit ids the database holds under ads_setting/app_alias.
 */
public class AdsModel {
  private String ads_id;
  private String ban_id;
  private String int_id;

  public String getAds_id() {
    return ads_id;
  }

  public String getBan_id() {
    return ban_id;
  }

  public String getInt_id() {
    return int_id;
  }
}
