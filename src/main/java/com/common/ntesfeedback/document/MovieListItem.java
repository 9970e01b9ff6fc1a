/*
 * Holds one movie entry for a list screen, mostly as strings, and interprets some of them.
 * getGrade and gradeFloat parse the grade text, is3D and isIMAX search the dimensional text, isHot
 * maps the hot flag text, and isAvailable combines a boolean flag with onShowStatus. Every method,
 * including those of the nested Stills type, first passes a fixed method id to the class's static
 * $ledeIncementalChange hook. When the hook is set and isNeedPatch answers yes, accessDispatch
 * gets the receiver (null for the static factory) and the boxed arguments, and the method's own
 * body is skipped. Copies come from clone, which delegates to clone_2.
 */
package com.common.ntesfeedback.document;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;

import java.util.Locale;

/**
 * 列表界面电影item结构
 */
public class MovieListItem
{
  /**
   * Static hook shared by every instance; while it is null every method runs its own body. Besides
   * the receiver and the arguments, the int id passed by each method is the only thing that tells
   * the hook which method is calling.
   */
  static LedeIncementalChange $ledeIncementalChange;
  /**
   * String keys prefixed with the class name; the class itself only declares them and reads none
   * of them.
   */
  public static final String MOVIE_ID = "MovieListItem.MOVIE_ID";
  public static final String MOVIE_NAME = "MovieListItem.MOVIE_NAME";
  public static final String MOVIE_HIGHLIGHT = "MovieListItem.MOVIE_HIGHLIGHT";

  /**
   * MAX_GRADE is the top of the grade scale as a float, while the grade itself is stored as text
   * and parsed on each read.
   */
  public static final String MOVIE_GRADE = "MovieListItem.MOVIE_GRADE";
  public static final float MAX_GRADE = 10.0F;

  /**
   * Int counterparts of the hot flag. The isHot field holds text, and isHot() compares it with "1"
   * and "true" rather than with these ints.
   */
  public static final int UNHOT = 0;
  public static final int HOT = 1;

  /**
   * Markers searched for inside dimensional. is3D matches TYPE_3D case-sensitively, and TYPE_IMAX
   * is lower case because isIMAX lowercases dimensional before searching.
   */
  public static final String TYPE_2D = "2D";
  public static final String TYPE_3D = "3D";
  public static final String TYPE_IMAX = "imax";
  /**
   * The String fields from here to duration start as empty text, so their getters return "" rather
   * than null until a setter stores null.
   */
  private String id = "";// 影片id
  private String name = "";// 影片名称
  private String highlight = "";// 影片亮点
  private String grade = "";// 影片评分
  private String releaseDate = "";// 上映日期
  private String releaseDateLocal = "";// 上映日期Local
  /**
   * Text flag read by isHot(), which accepts "1" or "true"; any other value, including "" and "0",
   * counts as not hot.
   */
  private String isHot = "";// 是否热映(1:热映 0:未热映)
  private String notifyCount = "";// 想看人数
  private String logo = "";// 影片图片（小）
  private String logo1 = "";// 影片图片（大）
  private String logo2 = "";
  private String logo3 = "";
  /**
   * Free text such as "2D,3D,IMAX"; is3D and isIMAX only test whether it contains a marker, so
   * order and separators do not matter.
   */
  private String dimensional = "";// 支持的分类，如2D，3D，IMAX
  private String scheduleDesc = "";// 最迟上映时间
  private String category = "";
  private String preview = "";
  private String director = "";
  private String actors = "";
  private String language = "";
  private String mobilePreview = "";
  private String area = "";
  private String duration = "";

  /**
   * Raw flag only. isAvailable() ORs it with onShowStatus, so reading back through isAvailable()
   * can give true even while this is false.
   */
  private boolean isAvailable; // 可定位城市可售
  private boolean isTeJia;// 特价
  /**
   * Null until setStillsList is called; clone_2 does not carry it over.
   */
  private Stills[] stillsList;
  /**
   * Starts at 0.0f when no price has been set.
   */
  private float lowPrice;
  /**
   * The object fields below without initializers (description, activityUrl, isNew, isDiscount,
   * isSale, screenings, highBoxOffice, logo556640) start as null, so their getters can return null
   * on a fresh item.
   */
  private String description;
  /**
   * url活动链接
   */
  private String activityUrl;
  /**
   * Stored as an int and starts at 0; the hook result for its getter is unboxed through
   * Number.intValue.
   */
  private int isSeatOccupy;
  private String isNew;
  private String isDiscount;
  private String isSale;
  private String screenings;
  /**
   * Text value kept apart from the boolean isAvailable field; isAvailable() does not read it.
   */
  private String isAvailableInCurrentCity = "";
  private String timeList = "";
  /**
   * The value "1" makes isAvailable() return true whatever the boolean flag holds.
   */
  private String onShowStatus = "";
  private String highBoxOffice; // 最高票房
  private String logo556640;// 556*640 图片

  /**
   * 是否展示购票icon
   */
  private boolean isShowBuyIcon = true;

  /**
   * Leaves every field at its initializer: empty strings, zero numbers, false flags, null arrays,
   * and isShowBuyIcon true.
   */
  public MovieListItem() {
  }

  /**
   * Builds a sample item with fixed highlight and name text, grade "9.0", hot flag "1", id "1000",
   * notify count "11", a release date and two identical image addresses; only availability comes
   * from the caller. Fields it does not set keep their defaults, so dimensional stays "" and both
   * is3D() and isIMAX() return false.
   */
  public static MovieListItem createTestOne(boolean isAvailable) {
    // The method is static, so the hook gets a null receiver, and the boolean argument is boxed
    // into the argument array.
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1261964125, new Object[]{new Boolean(isAvailable)})) {
      return (MovieListItem)$ledeIncementalChange.accessDispatch(null, -1261964125, new Object[]{new Boolean(isAvailable)});
    }
    MovieListItem item = new MovieListItem();
    item.setHighlight("连姆·尼森传授超酷定位法 大片继续狂欢");
    item.setGrade("9.0");
    item.setIsHot("1");
    item.setId("1000");
    item.setName("飓风营救2");
    item.setNotifyCount("11");
    item.setReleaseDate("2012年11月11日");
    item.setLogo1("http://imgcache.qq.com/piao/pics/movies/10/1010/1010_210_300.jpg");
    item.setLogo2("http://imgcache.qq.com/piao/pics/movies/10/1010/1010_210_300.jpg");
    item.setAvailable(isAvailable);
    return item;
  }

  // Lets the patch framework reach the superclass clone() by method id
  public Object _access$super(Object receiver, int methodId, Object[] args) throws CloneNotSupportedException {
    // The id 747329460 is the one clone_2 sends and 2025021518 is the one clone sends. Both call
    // Object.clone on the receiver, and any other id yields null.
    return methodId == 747329460 ? (MovieListItem)super.clone() : methodId == 2025021518 ? (Object)super.clone() : null;
  }

  /**
   * Makes a new item through the public setters rather than by field access, so a setter
   * redirected by the hook also acts during the copy. Only the fields set below are copied. The
   * copy keeps constructor defaults for releaseDateLocal, logo, logo3, dimensional, isTeJia,
   * stillsList, activityUrl, isSeatOccupy, isNew, isDiscount, isSale, screenings,
   * isAvailableInCurrentCity, timeList, onShowStatus, highBoxOffice and logo556640, and its
   * isShowBuyIcon is always true. For example, a source with dimensional "3D" gives a copy whose
   * is3D() is false.
   */
  public MovieListItem clone_2() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 747329460, new Object[0])) {
      return (MovieListItem)$ledeIncementalChange.accessDispatch(this, 747329460, new Object[0]);
    }
    MovieListItem item = new MovieListItem();
    item.setHighlight(highlight);
    // Passes the raw grade text, not getGrade(), so the copy parses the same text again instead of
    // a reformatted number.
    item.setGrade(grade);
    item.setIsHot(isHot);
    item.setId(id);
    item.setName(name);
    item.setNotifyCount(notifyCount);
    item.setReleaseDate(releaseDate);
    item.setLogo1(logo1);
    item.setLogo2(logo2);
    item.setScheduleDesc(scheduleDesc);
    // Copies the raw boolean field, not isAvailable(), and onShowStatus is not copied. A source
    // that is available only because onShowStatus is "1" therefore yields a copy whose
    // isAvailable() is false.
    item.setAvailable(isAvailable);
    item.setLowPrice(lowPrice);
    item.setDescription(description);
    item.setCategory(category);
    item.setPreview(preview);
    item.setDirector(director);
    item.setActors(actors);
    item.setLanguage(language);
    item.setMobilePreview(mobilePreview);
    item.setArea(area);
    item.setDuration(duration);
    return item;
  }

  /**
   * Returns whatever clone_2 produces. The declared type is Object, so callers must cast to
   * MovieListItem.
   */
  @Override
  public Object clone() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2025021518, new Object[0])) {
      return (Object)$ledeIncementalChange.accessDispatch(this, 2025021518, new Object[0]);
    }
    return clone_2();
  }

  /**
   * Pairs a still image with its enlarged version. It has its own static hook, separate from the
   * outer class's. Its getter and setter ids equal those of the outer getLogo, getLogo1, setLogo
   * and setLogo1, but they are dispatched through this separate field.
   */
  public static class Stills
  {
    static LedeIncementalChange $ledeIncementalChange;
    private String logo; // 剧照
    private String logo1; // 放大后的剧照

    public String getLogo() {
      if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1076965512, new Object[0])) {
        return (String)$ledeIncementalChange.accessDispatch(this, -1076965512, new Object[0]);
      }
      return logo;
    }

    public String getLogo1() {
      if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2127845065, new Object[0])) {
        return (String)$ledeIncementalChange.accessDispatch(this, 2127845065, new Object[0]);
      }
      return logo1;
    }

    public void setLogo(String logo) {
      if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -829792258, new Object[]{logo})) {
        $ledeIncementalChange.accessDispatch(this, -829792258, new Object[]{logo});
        return;
      }
      this.logo = logo;
    }

    public void setLogo1(String logo1) {
      if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 143595573, new Object[]{logo1})) {
        $ledeIncementalChange.accessDispatch(this, 143595573, new Object[]{logo1});
        return;
      }
      this.logo1 = logo1;
    }
  }

  public String getId() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -2116003704, new Object[0]);
    }
    return id;
  }

  public void setId(String id) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
      $ledeIncementalChange.accessDispatch(this, 246942702, new Object[]{id});
      return;
    }
    this.id = id;
  }

  public String getName() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 2081023640, new Object[0]);
    }
    return name;
  }

  public void setName(String name) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[]{name})) {
      $ledeIncementalChange.accessDispatch(this, -1716376354, new Object[]{name});
      return;
    }
    this.name = name;
  }

  public String getHighlight() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1507294139, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 1507294139, new Object[0]);
    }
    return highlight;
  }

  public void setHighlight(String highlight) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1666561923, new Object[]{highlight})) {
      $ledeIncementalChange.accessDispatch(this, 1666561923, new Object[]{highlight});
      return;
    }
    this.highlight = highlight;
  }

  /**
   * Parses the stored text and passes the float to Tools.floatToStr with true. Any exception,
   * including the one from a null grade, leaves the value at 0. For example, "9.0" passes 9.0f,
   * while "" or "abc" passes 0f, so callers get a formatted number, not the raw text.
   */
  public String getGrade() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1025873784, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 1025873784, new Object[0]);
    }
    float f = 0;
    try {
      f = Float.parseFloat(grade);
    } catch (Exception e) {
    }
    // The formatting flag true is fixed here; the raw text is available only through gradeFloat's
    // parse, never directly.
    return Tools.floatToStr(f, true);
  }

  public void setGrade(String grade) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 342224230, new Object[]{grade})) {
      $ledeIncementalChange.accessDispatch(this, 342224230, new Object[]{grade});
      return;
    }
    this.grade = grade;
  }

  /**
   * Returns the parsed grade as a float, with 0 when the text is not a number. For example, "8.5"
   * gives 8.5f and the default "" gives 0f. A hook result is converted through Number.floatValue
   * because the method returns a primitive.
   */
  public float gradeFloat() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2068096324, new Object[0])) {
      return ((Number)$ledeIncementalChange.accessDispatch(this, -2068096324, new Object[0])).floatValue();
    }
    float f = 0;
    try {
      f = Float.parseFloat(grade);
    } catch (NumberFormatException e) {
    }
    return f;
  }

  public String getReleaseDate() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1267289798, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -1267289798, new Object[0]);
    }
    return releaseDate;
  }

  public void setReleaseDate(String releaseDate) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -233397020, new Object[]{releaseDate})) {
      $ledeIncementalChange.accessDispatch(this, -233397020, new Object[]{releaseDate});
      return;
    }
    this.releaseDate = releaseDate;
  }

  public String getReleaseDateLocal() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1322120467, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -1322120467, new Object[0]);
    }
    return releaseDateLocal;
  }

  public void setReleaseDateLocal(String releaseDateLocal) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1320034007, new Object[]{releaseDateLocal})) {
      $ledeIncementalChange.accessDispatch(this, -1320034007, new Object[]{releaseDateLocal});
      return;
    }
    this.releaseDateLocal = releaseDateLocal;
  }  

  /**
   * Returns the raw text; use isHot() for the interpreted boolean.
   */
  public String getIsHot() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 987307020, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 987307020, new Object[0]);
    }
    return isHot;
  }

  public void setIsHot(String isHot) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -853345454, new Object[]{isHot})) {
      $ledeIncementalChange.accessDispatch(this, -853345454, new Object[]{isHot});
      return;
    }
    this.isHot = isHot;
  }

  public String getNotifyCount() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -445029655, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -445029655, new Object[0]);
    }
    return notifyCount;
  }

  public void setNotifyCount(String notifyCount) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -513136363, new Object[]{notifyCount})) {
      $ledeIncementalChange.accessDispatch(this, -513136363, new Object[]{notifyCount});
      return;
    }
    this.notifyCount = notifyCount;
  }

  public String getLogo1() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2127845065, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 2127845065, new Object[0]);
    }
    return logo1;
  }

  public void setLogo1(String logo1) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 143595573, new Object[]{logo1})) {
      $ledeIncementalChange.accessDispatch(this, 143595573, new Object[]{logo1});
      return;
    }
    this.logo1 = logo1;
  }

  public String getLogo2() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 89788776, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 89788776, new Object[0]);
    }
    return logo2;
  }

  public void setLogo2(String logo2) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1388360054, new Object[]{logo2})) {
      $ledeIncementalChange.accessDispatch(this, 1388360054, new Object[]{logo2});
      return;
    }
    this.logo2 = logo2;
  }

  public String getLogo3() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1948267513, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -1948267513, new Object[0]);
    }
    return logo3;
  }

  public void setLogo3(String logo3) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1661842761, new Object[]{logo3})) {
      $ledeIncementalChange.accessDispatch(this, -1661842761, new Object[]{logo3});
      return;
    }
    this.logo3 = logo3;
  }

  public String getLogo() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1076965512, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -1076965512, new Object[0]);
    }
    return logo;
  }

  public void setLogo(String logo) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -829792258, new Object[]{logo})) {
      $ledeIncementalChange.accessDispatch(this, -829792258, new Object[]{logo});
      return;
    }
    this.logo = logo;
  }

  public String getDimensional() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 72390398, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 72390398, new Object[0]);
    }
    return dimensional;
  }

  public void setDimensional(String dimensional) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1652983904, new Object[]{dimensional})) {
      $ledeIncementalChange.accessDispatch(this, -1652983904, new Object[]{dimensional});
      return;
    }
    this.dimensional = dimensional;
  }

  /**
   * Searches for "3D" case-sensitively. For example, "2D,3D,IMAX" gives true, "3d" gives false,
   * and an empty dimensional returns false before contains is reached.
   */
  public boolean is3D() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1180504026, new Object[0])) {
      return (boolean)$ledeIncementalChange.accessDispatch(this, -1180504026, new Object[0]);
    }
    if (!Tools.isEmpty(dimensional) && dimensional.contains(TYPE_3D)) {
      return true;
    }
    return false;
  }

  /**
   * 是否支持IMAX
   */
  public boolean isIMAX() {
    // Lowercases with the fixed Locale.CHINA, so the result does not depend on the device locale.
    // "IMAX", "Imax" and "2D,IMAX" all become text containing "imax" and give true.
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -919897456, new Object[0])) {
      return (boolean)$ledeIncementalChange.accessDispatch(this, -919897456, new Object[0]);
    }
    if (!Tools.isEmpty(dimensional) && dimensional.toLowerCase(Locale.CHINA).contains(TYPE_IMAX)) {
      return true;
    }
    return false;
  }

  public String getScheduleDesc() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -66163333, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -66163333, new Object[0]);
    }
    return scheduleDesc;
  }

  public void setScheduleDesc(String scheduleDesc) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 375240283, new Object[]{scheduleDesc})) {
      $ledeIncementalChange.accessDispatch(this, 375240283, new Object[]{scheduleDesc});
      return;
    }
    this.scheduleDesc = scheduleDesc;
  }

  /**
   * Compares the literal against the field, so a null isHot gives false instead of throwing. Only
   * exact "1" or "true" count as hot, so "TRUE" or " 1" give false.
   */
  public boolean isHot() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 517697998, new Object[0])) {
      return (boolean)$ledeIncementalChange.accessDispatch(this, 517697998, new Object[0]);
    }
    if ("1".equals(isHot) || "true".equals(isHot)) {
      return true;
    }
    return false;
  }

  /**
   * Defaults to true from the field initializer; clone_2 does not copy it, so every copy shows the
   * icon again.
   */
  public void setShowBuyIcon(boolean isShowBuyIcon) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1873373555, new Object[]{new Boolean(isShowBuyIcon)})) {
      $ledeIncementalChange.accessDispatch(this, -1873373555, new Object[]{new Boolean(isShowBuyIcon)});
      return;
    }
    this.isShowBuyIcon = isShowBuyIcon;
  }

  public boolean isShowBuyIcon() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1098860387, new Object[0])) {
      return (boolean)$ledeIncementalChange.accessDispatch(this, 1098860387, new Object[0]);
    }
    return isShowBuyIcon;
  }

  public String getCategory() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -423164667, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -423164667, new Object[0]);
    }
    return category;
  }

  public void setCategory(String category) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2096559633, new Object[]{category})) {
      $ledeIncementalChange.accessDispatch(this, 2096559633, new Object[]{category});
      return;
    }
    this.category = category;
  }

  public String getPreview() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1206722905, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -1206722905, new Object[0]);
    }
    return preview;
  }

  public void setPreview(String preview) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1363967767, new Object[]{preview})) {
      $ledeIncementalChange.accessDispatch(this, 1363967767, new Object[]{preview});
      return;
    }
    this.preview = preview;
  }

  public String getDirector() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1929818935, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 1929818935, new Object[0]);
    }
    return director;
  }

  public void setDirector(String director) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2024607263, new Object[]{director})) {
      $ledeIncementalChange.accessDispatch(this, 2024607263, new Object[]{director});
      return;
    }
    this.director = director;
  }

  public String getActors() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1331301221, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 1331301221, new Object[0]);
    }
    return actors;
  }

  public void setActors(String actors) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 999378609, new Object[]{actors})) {
      $ledeIncementalChange.accessDispatch(this, 999378609, new Object[]{actors});
      return;
    }
    this.actors = actors;
  }

  public String getLanguage() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -967013653, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -967013653, new Object[0]);
    }
    return language;
  }

  public void setLanguage(String language) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1877857045, new Object[]{language})) {
      $ledeIncementalChange.accessDispatch(this, -1877857045, new Object[]{language});
      return;
    }
    this.language = language;
  }

  public String getMobilePreview() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -265425943, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -265425943, new Object[0]);
    }
    return mobilePreview;
  }

  public void setMobilePreview(String mobilePreview) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1244623637, new Object[]{mobilePreview})) {
      $ledeIncementalChange.accessDispatch(this, 1244623637, new Object[]{mobilePreview});
      return;
    }
    this.mobilePreview = mobilePreview;
  }

  public String getArea() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 369935830, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 369935830, new Object[0]);
    }
    return area;
  }

  public void setArea(String area) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1074476384, new Object[]{area})) {
      $ledeIncementalChange.accessDispatch(this, 1074476384, new Object[]{area});
      return;
    }
    this.area = area;
  }

  public String getDuration() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1904554449, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -1904554449, new Object[0]);
    }
    return duration;
  }

  public void setDuration(String duration) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -876850649, new Object[]{duration})) {
      $ledeIncementalChange.accessDispatch(this, -876850649, new Object[]{duration});
      return;
    }
    this.duration = duration;
  }

  /**
   * The hook result is converted through Number.floatValue because a primitive float is returned.
   */
  public float getLowPrice() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1243810110, new Object[0])) {
      return ((Number)$ledeIncementalChange.accessDispatch(this, -1243810110, new Object[0])).floatValue();
    }
    return lowPrice;
  }

  /**
   * The float is boxed into a Float for the hook's argument array.
   */
  public void setLowPrice(float lowPrice) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1734823518, new Object[]{new Float(lowPrice)})) {
      $ledeIncementalChange.accessDispatch(this, -1734823518, new Object[]{new Float(lowPrice)});
      return;
    }
    this.lowPrice = lowPrice;
  }

  public String getDescription() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1177551885, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -1177551885, new Object[0]);
    }
    return description;
  }

  public void setDescription(String description) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1746489013, new Object[]{description})) {
      $ledeIncementalChange.accessDispatch(this, -1746489013, new Object[]{description});
      return;
    }
    this.description = description;
  }

  /**
   * True when either the raw flag is set or onShowStatus equals "1". For example, flag false with
   * onShowStatus "1" gives true, and flag false with onShowStatus "" or "0" gives false.
   */
  public boolean isAvailable() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -254682678, new Object[0])) {
      return (boolean)$ledeIncementalChange.accessDispatch(this, -254682678, new Object[0]);
    }
    if (isAvailable || "1".equals(onShowStatus)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * setAvailable and setIsAvailable write the same field and differ only in the id they give the
   * hook.
   */
  public void setAvailable(boolean available) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 961330950, new Object[]{new Boolean(available)})) {
      $ledeIncementalChange.accessDispatch(this, 961330950, new Object[]{new Boolean(available)});
      return;
    }
    isAvailable = available;
  }

  /**
   * Returns the stored array reference itself, so element changes made by the caller are visible
   * through this item.
   */
  public Stills[] getStillsList() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1038321274, new Object[0])) {
      return (Stills[])$ledeIncementalChange.accessDispatch(this, 1038321274, new Object[0]);
    }
    return stillsList;
  }

  public void setStillsList(Stills[] stillsList) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 74243772, new Object[]{stillsList})) {
      $ledeIncementalChange.accessDispatch(this, 74243772, new Object[]{stillsList});
      return;
    }
    this.stillsList = stillsList;
  }

  public boolean isTeJia() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1950132434, new Object[0])) {
      return (boolean)$ledeIncementalChange.accessDispatch(this, 1950132434, new Object[0]);
    }
    return isTeJia;
  }

  /**
   * setTeJia and setIsTeJia both write isTeJia and differ only in their hook ids.
   */
  public void setTeJia(boolean teJia) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1370280706, new Object[]{new Boolean(teJia)})) {
      $ledeIncementalChange.accessDispatch(this, -1370280706, new Object[]{new Boolean(teJia)});
      return;
    }
    isTeJia = teJia;
  }

  public void setIsTeJia(boolean isTeJia) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1433095864, new Object[]{new Boolean(isTeJia)})) {
      $ledeIncementalChange.accessDispatch(this, -1433095864, new Object[]{new Boolean(isTeJia)});
      return;
    }
    this.isTeJia = isTeJia;
  }


  public String getActivityUrl() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1895746191, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 1895746191, new Object[0]);
    }
    return activityUrl;
  }

  public void setActivityUrl(String activityUrl) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -963529169, new Object[]{activityUrl})) {
      $ledeIncementalChange.accessDispatch(this, -963529169, new Object[]{activityUrl});
      return;
    }
    this.activityUrl = activityUrl;
  }

  /**
   * The hook result is converted through Number.intValue because an int is returned.
   */
  public int getIsSeatOccupy() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 420701678, new Object[0])) {
      return ((Number)$ledeIncementalChange.accessDispatch(this, 420701678, new Object[0])).intValue();
    }
    return isSeatOccupy;
  }

  public void setIsSeatOccupy(int isSeatOccupy) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -454043428, new Object[]{new Integer(isSeatOccupy)})) {
      $ledeIncementalChange.accessDispatch(this, -454043428, new Object[]{new Integer(isSeatOccupy)});
      return;
    }
    this.isSeatOccupy = isSeatOccupy;
  }

  /**
   * Same effect as setAvailable; it does not touch onShowStatus, so isAvailable() may still be
   * true after passing false.
   */
  public void setIsAvailable(boolean isAvailable) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1967066704, new Object[]{new Boolean(isAvailable)})) {
      $ledeIncementalChange.accessDispatch(this, 1967066704, new Object[]{new Boolean(isAvailable)});
      return;
    }
    this.isAvailable = isAvailable;
  }

  public String getIsNew() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -796677991, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -796677991, new Object[0]);
    }
    return isNew;
  }

  public void setIsNew(String isNew) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -322305947, new Object[]{isNew})) {
      $ledeIncementalChange.accessDispatch(this, -322305947, new Object[]{isNew});
      return;
    }
    this.isNew = isNew;
  }

  public String getIsDiscount() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2012865816, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 2012865816, new Object[0]);
    }
    return isDiscount;
  }

  public void setIsDiscount(String isDiscount) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -30653090, new Object[]{isDiscount})) {
      $ledeIncementalChange.accessDispatch(this, -30653090, new Object[]{isDiscount});
      return;
    }
    this.isDiscount = isDiscount;
  }

  public String getScreenings() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1312290214, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 1312290214, new Object[0]);
    }
    return screenings;
  }

  public void setScreenings(String screenings) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -273660272, new Object[]{screenings})) {
      $ledeIncementalChange.accessDispatch(this, -273660272, new Object[]{screenings});
      return;
    }
    this.screenings = screenings;
  }

  public String getIsSale() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1286486482, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 1286486482, new Object[0]);
    }
    return isSale;
  }

  public void setIsSale(String isSale) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -389878300, new Object[]{isSale})) {
      $ledeIncementalChange.accessDispatch(this, -389878300, new Object[]{isSale});
      return;
    }
    this.isSale = isSale;
  }

  /**
   * Returns the text field as stored; it plays no part in isAvailable().
   */
  public String getIsAvailableInCurrentCity() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2140499363, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 2140499363, new Object[0]);
    }
    return isAvailableInCurrentCity;
  }

  public void setIsAvailableInCurrentCity(String isAvailableInCurrentCity) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 306972979, new Object[]{isAvailableInCurrentCity})) {
      $ledeIncementalChange.accessDispatch(this, 306972979, new Object[]{isAvailableInCurrentCity});
      return;
    }
    this.isAvailableInCurrentCity = isAvailableInCurrentCity;
  }

  public String getTimeList() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1792635672, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 1792635672, new Object[0]);
    }
    return timeList;
  }

  public void setTimeList(String timeList) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2066893406, new Object[]{timeList})) {
      $ledeIncementalChange.accessDispatch(this, 2066893406, new Object[]{timeList});
      return;
    }
    this.timeList = timeList;
  }

  public String getOnShowStatus() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 249619061, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 249619061, new Object[0]);
    }
    return onShowStatus;
  }

  /**
   * Setting "1" here makes isAvailable() true even when the boolean flag is false; any other value
   * leaves the result to the flag.
   */
  public void setOnShowStatus(String onShowStatus) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1574559905, new Object[]{onShowStatus})) {
      $ledeIncementalChange.accessDispatch(this, 1574559905, new Object[]{onShowStatus});
      return;
    }
    this.onShowStatus = onShowStatus;
  }

  public String getHighBoxOffice() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1609693482, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, 1609693482, new Object[0]);
    }
    return highBoxOffice;
  }

  public void setHighBoxOffice(String highBoxOffice) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -756216332, new Object[]{highBoxOffice})) {
      $ledeIncementalChange.accessDispatch(this, -756216332, new Object[]{highBoxOffice});
      return;
    }
    this.highBoxOffice = highBoxOffice;
  }

  /**
   * Starts as null, unlike most string fields, and is not carried over by clone_2.
   */
  public String getLogo556640() {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -901815844, new Object[0])) {
      return (String)$ledeIncementalChange.accessDispatch(this, -901815844, new Object[0]);
    }
    return logo556640;
  }

  public void setLogo556640(String logo556640) {
    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -191471334, new Object[]{logo556640})) {
      $ledeIncementalChange.accessDispatch(this, -191471334, new Object[]{logo556640});
      return;
    }
    this.logo556640 = logo556640;
  }
}
