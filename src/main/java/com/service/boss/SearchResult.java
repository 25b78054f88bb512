/*
 * Result object for PhoneNumberIndexer; an empty one keeps phoneNumber at 0 and cityID and brandID
 * at -1.
 */
package com.service.boss;

public class SearchResult{
 public String sourceNumber;
 public String name;
 public int phoneNumber=0;
 public String CityName;
 /**
  * 省信息,名称
  */
 public String Province;
 public int cityID=-1;
 /**
  * 运营商品牌信息,名称
  */
 public String brandName;
 /**
  * 运营商品牌信息，id
  */
 public int brandID=-1;
 public CallDirection logType;
}
