/*
 * Writes HTML markup as text lines to one, two or all three targets: an output stream, a caller's
 * Vector of lines and a caller's StringBuffer, chosen by the constructor used. A static table maps
 * each integer tag constant to four strings: the tag's name, its bare open tag, its open tag
 * without '>', and its close tag. The private builders join those strings with caller-supplied
 * attribute text and bodies. The static attribute helpers return fragments such as ' NAME="value"'
 * that callers join and pass in as attrs. Each public tag method builds one string and hands it to
 * print, which sends it to every target whose mode bit is set; htmlClose also flushes the stream.
 */
package hw.html;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The targets are fixed at construction. The instance holds the caller's Vector and StringBuffer
 * by reference, so the caller reads the generated text from its own objects as it is printed.
 */
public class Text
{
   /**
    * Tag indices run densely from 0, and each is a row of tagv. A new tag needs an unused index
    * below _MAX_TAG, a larger _MAX_TAG, and all four of its row entries filled in the static
    * block. A row left unfilled holds nulls, which string concatenation in the builders turns into
    * the text null.
    */
   public static final int A_TAG                      = 0;
   public static final int ADDRESS_TAG                = 1;
   public static final int APPLET_TAG                 = 2;
   public static final int AREA_TAG                   = 3;
   public static final int B_TAG                      = 4;
   public static final int BASE_TAG                   = 5;
   public static final int BASEFONT_TAG               = 6;
   public static final int BGSOUND_TAG                = 7;
   public static final int BIG_TAG                    = 8;
   public static final int BLOCKQUOTE_TAG             = 9;
   public static final int BODY_TAG                   = 10;
   public static final int BR_TAG                     = 11;
   public static final int CAPTION_TAG                = 12;
   public static final int CENTER_TAG                 = 13;
   public static final int CITE_TAG                   = 14;
   public static final int CODE_TAG                   = 15;
   public static final int COMMENT_TAG                = 16;
   public static final int DD_TAG                     = 17;
   public static final int DFN_TAG                    = 18;
   public static final int DIV_TAG                    = 19;
   public static final int DIR_TAG                    = 20;
   public static final int DL_TAG                     = 21;
   public static final int DT_TAG                     = 22;
   public static final int EM_TAG                     = 23;
   public static final int FONT_TAG                   = 24;
   public static final int FORM_TAG                   = 25;
   public static final int FRAME_TAG                  = 26;
   public static final int FRAMESET_TAG               = 27;
   public static final int H_TAG                      = 28;
   public static final int H1_TAG                     = 29;
   public static final int H2_TAG                     = 30;
   public static final int H3_TAG                     = 31;
   public static final int H4_TAG                     = 32;
   public static final int H5_TAG                     = 33;
   public static final int H6_TAG                     = 34;
   public static final int HEAD_TAG                   = 35;
   public static final int HR_TAG                     = 36;
   public static final int HTML_TAG                   = 37;
   public static final int I_TAG                      = 38;
   public static final int IMG_TAG                    = 39;
   public static final int INPUT_TAG                  = 40;
   public static final int ISINDEX_TAG                = 41;
   public static final int KBD_TAG                    = 42;
   public static final int LI_TAG                     = 43;
   public static final int LINK_TAG                   = 44;
   public static final int LISTING_TAG                = 45;
   public static final int MAP_TAG                    = 46;
   public static final int MARQUEE_TAG                = 47;
   public static final int MENU_TAG                   = 48;
   public static final int META_TAG                   = 49;
   public static final int NEXTID_TAG                 = 50;
   public static final int NOBR_TAG                   = 51;
   public static final int NOFRAMES_TAG               = 52;
   public static final int OL_TAG                     = 53;
   public static final int OPTION_TAG                 = 54;
   public static final int P_TAG                      = 55;
   public static final int PARAM_TAG                  = 56;
   public static final int PLAINTEXT_TAG              = 57;
   public static final int PRE_TAG                    = 58;
   public static final int S_TAG                      = 59;
   public static final int SAMP_TAG                   = 60;
   public static final int SELECT_TAG                 = 61;
   public static final int SMALL_TAG                  = 62;
   public static final int STRIKE_TAG                 = 63;
   public static final int STRONG_TAG                 = 64;
   public static final int SUB_TAG                    = 65;
   public static final int SUP_TAG                    = 66;
   public static final int TABLE_TAG                  = 67;
   public static final int TD_TAG                     = 68;
   public static final int TEXTAREA_TAG               = 69;
   public static final int TH_TAG                     = 70;
   public static final int TITLE_TAG                  = 71;
   public static final int TR_TAG                     = 72;
   public static final int TT_TAG                     = 73;
   public static final int UL_TAG                     = 74;
   public static final int VAR_TAG                    = 75;
   public static final int WBR_TAG                    = 76;
   public static final int XMP_TAG                    = 77;
   /**
    * One past the last tag index; it sizes tagv. Any tag argument at or above it, or below 0,
    * makes the builders throw ArrayIndexOutOfBoundsException.
    */
   public static final int _MAX_TAG                   = 78;

   /* per tag: name, plain open tag, open tag without '>', close tag */
   public static final String[][] tagv = new String[_MAX_TAG][4];


   /**
    * Upper-case attribute values meant as arguments to the attribute helpers below; for example,
    * ALIGN(center) yields ' ALIGN="CENTER"'. They are plain strings, so any other value can be
    * passed in their place.
    */
   public static final String absmiddle = "ABSMIDDLE";
   public static final String all = "ALL";
   public static final String alternate = "ALTERNATE";
   public static final String auto = "AUTO";
   public static final String bottom = "BOTTOM";
   public static final String center = "CENTER";
   public static final String circ = "CIRC";
   public static final String circle = "CIRCLE";
   public static final String disc = "DISC";
   public static final String fileopen = "FILEOPEN";
   public static final String fixed = "FIXED";
   public static final String get = "GET";
   public static final String infinite = "INFINITE";
   public static final String left = "LEFT";
   public static final String middle = "MIDDLE";
   public static final String mouseover = "MOUSEOVER";
   public static final String no = "NO";
   public static final String off = "OFF";
   public static final String physical = "PHYSICAL";
   public static final String poly = "POLY";
   public static final String polygon = "POLYGON";
   public static final String post = "POST";
   public static final String rect = "RECT";
   public static final String rectangle = "RECTANGLE";
   public static final String right = "RIGHT";
   public static final String scroll = "SCROLL";
   public static final String slide = "SLIDE";
   public static final String top = "TOP";
   public static final String visual = "VISUAL";
   public static final String yes = "YES";

   /**
    * Valueless attribute words. Unlike the helper results, each ends with a space and has no
    * leading one. Where one follows a tag name or another fragment's closing quote, the caller
    * must supply the separating space before it.
    */
   public static final String CHECKED = "CHECKED ";
   public static final String COMPACT = "COMPACT ";
   public static final String CONTROLS = "CONTROLS ";
   public static final String ISMAP = "ISMAP ";
   public static final String MULTIPLE = "MULTIPLE ";
   public static final String NOHREF = "NOHREF ";
   public static final String NORESIZE = "NORESIZE ";
   public static final String NOSHADE = "NOSHADE ";
   public static final String NOWRAP = "NOWRAP ";
   public static final String SELECTED = "SELECTED ";

   
   /**
    * Fills every row of tagv in class initialisation, before any instance or static method reads
    * it. Each row follows one pattern; for example, row B_TAG holds B, <B>, <B and </B>. Rows for
    * tags printed only through the unary builders, such as BR_TAG, still get a close-tag entry,
    * though only the binary builders read index 3. The array reference is final, but its rows are
    * shared by all instances and can be reassigned by any code.
    */
   static
   {
      tagv[A_TAG][0] = "A";
      tagv[A_TAG][1] = "<A>";
      tagv[A_TAG][2] = "<A";
      tagv[A_TAG][3] = "</A>";
      
      tagv[ADDRESS_TAG][0] = "ADDRESS";
      tagv[ADDRESS_TAG][1] = "<ADDRESS>";
      tagv[ADDRESS_TAG][2] = "<ADDRESS";
      tagv[ADDRESS_TAG][3] = "</ADDRESS>";
      
      tagv[APPLET_TAG][0] = "APPLET";
      tagv[APPLET_TAG][1] = "<APPLET>";
      tagv[APPLET_TAG][2] = "<APPLET";
      tagv[APPLET_TAG][3] = "</APPLET>";
      
      tagv[AREA_TAG][0] = "AREA";
      tagv[AREA_TAG][1] = "<AREA>";
      tagv[AREA_TAG][2] = "<AREA";
      tagv[AREA_TAG][3] = "</AREA>";
      
      tagv[B_TAG][0] = "B";
      tagv[B_TAG][1] = "<B>";
      tagv[B_TAG][2] = "<B";
      tagv[B_TAG][3] = "</B>";
      
      tagv[BASE_TAG][0] = "BASE";
      tagv[BASE_TAG][1] = "<BASE>";
      tagv[BASE_TAG][2] = "<BASE";
      tagv[BASE_TAG][3] = "</BASE>";
      
      tagv[BASEFONT_TAG][0] = "BASEFONT";
      tagv[BASEFONT_TAG][1] = "<BASEFONT>";
      tagv[BASEFONT_TAG][2] = "<BASEFONT";
      tagv[BASEFONT_TAG][3] = "</BASEFONT>";
      
      tagv[BGSOUND_TAG][0] = "BGSOUND";
      tagv[BGSOUND_TAG][1] = "<BGSOUND>";
      tagv[BGSOUND_TAG][2] = "<BGSOUND";
      tagv[BGSOUND_TAG][3] = "</BGSOUND>";
      
      tagv[BIG_TAG][0] = "BIG";
      tagv[BIG_TAG][1] = "<BIG>";
      tagv[BIG_TAG][2] = "<BIG";
      tagv[BIG_TAG][3] = "</BIG>";
      
      tagv[BLOCKQUOTE_TAG][0] = "BLOCKQUOTE";
      tagv[BLOCKQUOTE_TAG][1] = "<BLOCKQUOTE>";
      tagv[BLOCKQUOTE_TAG][2] = "<BLOCKQUOTE";
      tagv[BLOCKQUOTE_TAG][3] = "</BLOCKQUOTE>";
      
      tagv[BODY_TAG][0] = "BODY";
      tagv[BODY_TAG][1] = "<BODY>";
      tagv[BODY_TAG][2] = "<BODY";
      tagv[BODY_TAG][3] = "</BODY>";
      
      tagv[BR_TAG][0] = "BR";
      tagv[BR_TAG][1] = "<BR>";
      tagv[BR_TAG][2] = "<BR";
      tagv[BR_TAG][3] = "</BR>";
      
      tagv[CAPTION_TAG][0] = "CAPTION";
      tagv[CAPTION_TAG][1] = "<CAPTION>";
      tagv[CAPTION_TAG][2] = "<CAPTION";
      tagv[CAPTION_TAG][3] = "</CAPTION>";
      
      tagv[CENTER_TAG][0] = "CENTER";
      tagv[CENTER_TAG][1] = "<CENTER>";
      tagv[CENTER_TAG][2] = "<CENTER";
      tagv[CENTER_TAG][3] = "</CENTER>";
      
      tagv[CITE_TAG][0] = "CITE";
      tagv[CITE_TAG][1] = "<CITE>";
      tagv[CITE_TAG][2] = "<CITE";
      tagv[CITE_TAG][3] = "</CITE>";
      
      tagv[CODE_TAG][0] = "CODE";
      tagv[CODE_TAG][1] = "<CODE>";
      tagv[CODE_TAG][2] = "<CODE";
      tagv[CODE_TAG][3] = "</CODE>";
      
      tagv[COMMENT_TAG][0] = "COMMENT";
      tagv[COMMENT_TAG][1] = "<COMMENT>";
      tagv[COMMENT_TAG][2] = "<COMMENT";
      tagv[COMMENT_TAG][3] = "</COMMENT>";
      
      tagv[DD_TAG][0] = "DD";
      tagv[DD_TAG][1] = "<DD>";
      tagv[DD_TAG][2] = "<DD";
      tagv[DD_TAG][3] = "</DD>";
      
      tagv[DFN_TAG][0] = "DFN";
      tagv[DFN_TAG][1] = "<DFN>";
      tagv[DFN_TAG][2] = "<DFN";
      tagv[DFN_TAG][3] = "</DFN>";
      
      tagv[DIV_TAG][0] = "DIV";
      tagv[DIV_TAG][1] = "<DIV>";
      tagv[DIV_TAG][2] = "<DIV";
      tagv[DIV_TAG][3] = "</DIV>";
      
      tagv[DIR_TAG][0] = "DIR";
      tagv[DIR_TAG][1] = "<DIR>";
      tagv[DIR_TAG][2] = "<DIR";
      tagv[DIR_TAG][3] = "</DIR>";
      
      tagv[DL_TAG][0] = "DL";
      tagv[DL_TAG][1] = "<DL>";
      tagv[DL_TAG][2] = "<DL";
      tagv[DL_TAG][3] = "</DL>";
      
      tagv[DT_TAG][0] = "DT";
      tagv[DT_TAG][1] = "<DT>";
      tagv[DT_TAG][2] = "<DT";
      tagv[DT_TAG][3] = "</DT>";
      
      tagv[EM_TAG][0] = "EM";
      tagv[EM_TAG][1] = "<EM>";
      tagv[EM_TAG][2] = "<EM";
      tagv[EM_TAG][3] = "</EM>";
      
      tagv[FONT_TAG][0] = "FONT";
      tagv[FONT_TAG][1] = "<FONT>";
      tagv[FONT_TAG][2] = "<FONT";
      tagv[FONT_TAG][3] = "</FONT>";
      
      tagv[FORM_TAG][0] = "FORM";
      tagv[FORM_TAG][1] = "<FORM>";
      tagv[FORM_TAG][2] = "<FORM";
      tagv[FORM_TAG][3] = "</FORM>";
      
      tagv[FRAME_TAG][0] = "FRAME";
      tagv[FRAME_TAG][1] = "<FRAME>";
      tagv[FRAME_TAG][2] = "<FRAME";
      tagv[FRAME_TAG][3] = "</FRAME>";
      
      tagv[FRAMESET_TAG][0] = "FRAMESET";
      tagv[FRAMESET_TAG][1] = "<FRAMESET>";
      tagv[FRAMESET_TAG][2] = "<FRAMESET";
      tagv[FRAMESET_TAG][3] = "</FRAMESET>";
      
      tagv[H_TAG][0] = "H";
      tagv[H_TAG][1] = "<H>";
      tagv[H_TAG][2] = "<H";
      tagv[H_TAG][3] = "</H>";
      
      tagv[H1_TAG][0] = "H1";
      tagv[H1_TAG][1] = "<H1>";
      tagv[H1_TAG][2] = "<H1";
      tagv[H1_TAG][3] = "</H1>";
      
      tagv[H2_TAG][0] = "H2";
      tagv[H2_TAG][1] = "<H2>";
      tagv[H2_TAG][2] = "<H2";
      tagv[H2_TAG][3] = "</H2>";
      
      tagv[H3_TAG][0] = "H3";
      tagv[H3_TAG][1] = "<H3>";
      tagv[H3_TAG][2] = "<H3";
      tagv[H3_TAG][3] = "</H3>";
      
      tagv[H4_TAG][0] = "H4";
      tagv[H4_TAG][1] = "<H4>";
      tagv[H4_TAG][2] = "<H4";
      tagv[H4_TAG][3] = "</H4>";
      
      tagv[H5_TAG][0] = "H5";
      tagv[H5_TAG][1] = "<H5>";
      tagv[H5_TAG][2] = "<H5";
      tagv[H5_TAG][3] = "</H5>";
      
      tagv[H6_TAG][0] = "H6";
      tagv[H6_TAG][1] = "<H6>";
      tagv[H6_TAG][2] = "<H6";
      tagv[H6_TAG][3] = "</H6>";
      
      tagv[HEAD_TAG][0] = "HEAD";
      tagv[HEAD_TAG][1] = "<HEAD>";
      tagv[HEAD_TAG][2] = "<HEAD";
      tagv[HEAD_TAG][3] = "</HEAD>";
      
      tagv[HR_TAG][0] = "HR";
      tagv[HR_TAG][1] = "<HR>";
      tagv[HR_TAG][2] = "<HR";
      tagv[HR_TAG][3] = "</HR>";
      
      tagv[HTML_TAG][0] = "HTML";
      tagv[HTML_TAG][1] = "<HTML>";
      tagv[HTML_TAG][2] = "<HTML";
      tagv[HTML_TAG][3] = "</HTML>";

      tagv[I_TAG][0] = "I";
      tagv[I_TAG][1] = "<I>";
      tagv[I_TAG][2] = "<I";
      tagv[I_TAG][3] = "</I>";
      
      tagv[IMG_TAG][0] = "IMG";
      tagv[IMG_TAG][1] = "<IMG>";
      tagv[IMG_TAG][2] = "<IMG";
      tagv[IMG_TAG][3] = "</IMG>";
      
      tagv[INPUT_TAG][0] = "INPUT";
      tagv[INPUT_TAG][1] = "<INPUT>";
      tagv[INPUT_TAG][2] = "<INPUT";
      tagv[INPUT_TAG][3] = "</INPUT>";
      
      tagv[ISINDEX_TAG][0] = "ISINDEX";
      tagv[ISINDEX_TAG][1] = "<ISINDEX>";
      tagv[ISINDEX_TAG][2] = "<ISINDEX";
      tagv[ISINDEX_TAG][3] = "</ISINDEX>";
      
      tagv[KBD_TAG][0] = "KBD";
      tagv[KBD_TAG][1] = "<KBD>";
      tagv[KBD_TAG][2] = "<KBD";
      tagv[KBD_TAG][3] = "</KBD>";
      
      tagv[LI_TAG][0] = "LI";
      tagv[LI_TAG][1] = "<LI>";
      tagv[LI_TAG][2] = "<LI";
      tagv[LI_TAG][3] = "</LI>";
      
      tagv[LINK_TAG][0] = "LINK";
      tagv[LINK_TAG][1] = "<LINK>";
      tagv[LINK_TAG][2] = "<LINK";
      tagv[LINK_TAG][3] = "</LINK>";
      
      tagv[LISTING_TAG][0] = "LISTING";
      tagv[LISTING_TAG][1] = "<LISTING>";
      tagv[LISTING_TAG][2] = "<LISTING";
      tagv[LISTING_TAG][3] = "</LISTING>";
      
      tagv[MAP_TAG][0] = "MAP";
      tagv[MAP_TAG][1] = "<MAP>";
      tagv[MAP_TAG][2] = "<MAP";
      tagv[MAP_TAG][3] = "</MAP>";
      
      tagv[MARQUEE_TAG][0] = "MARQUEE";
      tagv[MARQUEE_TAG][1] = "<MARQUEE>";
      tagv[MARQUEE_TAG][2] = "<MARQUEE";
      tagv[MARQUEE_TAG][3] = "</MARQUEE>";
      
      tagv[MENU_TAG][0] = "MENU";
      tagv[MENU_TAG][1] = "<MENU>";
      tagv[MENU_TAG][2] = "<MENU";
      tagv[MENU_TAG][3] = "</MENU>";
      
      tagv[META_TAG][0] = "META";
      tagv[META_TAG][1] = "<META>";
      tagv[META_TAG][2] = "<META";
      tagv[META_TAG][3] = "</META>";
      
      tagv[NEXTID_TAG][0] = "NEXTID";
      tagv[NEXTID_TAG][1] = "<NEXTID>";
      tagv[NEXTID_TAG][2] = "<NEXTID";
      tagv[NEXTID_TAG][3] = "</NEXTID>";
      
      tagv[NOBR_TAG][0] = "NOBR";
      tagv[NOBR_TAG][1] = "<NOBR>";
      tagv[NOBR_TAG][2] = "<NOBR";
      tagv[NOBR_TAG][3] = "</NOBR>";
      
      tagv[NOFRAMES_TAG][0] = "NOFRAMES";
      tagv[NOFRAMES_TAG][1] = "<NOFRAMES>";
      tagv[NOFRAMES_TAG][2] = "<NOFRAMES";
      tagv[NOFRAMES_TAG][3] = "</NOFRAMES>";
      
      tagv[OL_TAG][0] = "OL";
      tagv[OL_TAG][1] = "<OL>";
      tagv[OL_TAG][2] = "<OL";
      tagv[OL_TAG][3] = "</OL>";
      
      tagv[OPTION_TAG][0] = "OPTION";
      tagv[OPTION_TAG][1] = "<OPTION>";
      tagv[OPTION_TAG][2] = "<OPTION";
      tagv[OPTION_TAG][3] = "</OPTION>";
      
      tagv[P_TAG][0] = "P";
      tagv[P_TAG][1] = "<P>";
      tagv[P_TAG][2] = "<P";
      tagv[P_TAG][3] = "</P>";
      
      tagv[PARAM_TAG][0] = "PARAM";
      tagv[PARAM_TAG][1] = "<PARAM>";
      tagv[PARAM_TAG][2] = "<PARAM";
      tagv[PARAM_TAG][3] = "</PARAM>";
      
      tagv[PLAINTEXT_TAG][0] = "PLAINTEXT";
      tagv[PLAINTEXT_TAG][1] = "<PLAINTEXT>";
      tagv[PLAINTEXT_TAG][2] = "<PLAINTEXT";
      tagv[PLAINTEXT_TAG][3] = "</PLAINTEXT>";
      
      tagv[PRE_TAG][0] = "PRE";
      tagv[PRE_TAG][1] = "<PRE>";
      tagv[PRE_TAG][2] = "<PRE";
      tagv[PRE_TAG][3] = "</PRE>";
      
      tagv[S_TAG][0] = "S";
      tagv[S_TAG][1] = "<S>";
      tagv[S_TAG][2] = "<S";
      tagv[S_TAG][3] = "</S>";
      
      tagv[SAMP_TAG][0] = "SAMP";
      tagv[SAMP_TAG][1] = "<SAMP>";
      tagv[SAMP_TAG][2] = "<SAMP";
      tagv[SAMP_TAG][3] = "</SAMP>";
      
      tagv[SELECT_TAG][0] = "SELECT";
      tagv[SELECT_TAG][1] = "<SELECT>";
      tagv[SELECT_TAG][2] = "<SELECT";
      tagv[SELECT_TAG][3] = "</SELECT>";
      
      tagv[SMALL_TAG][0] = "SMALL";
      tagv[SMALL_TAG][1] = "<SMALL>";
      tagv[SMALL_TAG][2] = "<SMALL";
      tagv[SMALL_TAG][3] = "</SMALL>";
      
      tagv[STRIKE_TAG][0] = "STRIKE";
      tagv[STRIKE_TAG][1] = "<STRIKE>";
      tagv[STRIKE_TAG][2] = "<STRIKE";
      tagv[STRIKE_TAG][3] = "</STRIKE>";
      
      tagv[STRONG_TAG][0] = "STRONG";
      tagv[STRONG_TAG][1] = "<STRONG>";
      tagv[STRONG_TAG][2] = "<STRONG";
      tagv[STRONG_TAG][3] = "</STRONG>";
      
      tagv[SUB_TAG][0] = "SUB";
      tagv[SUB_TAG][1] = "<SUB>";
      tagv[SUB_TAG][2] = "<SUB";
      tagv[SUB_TAG][3] = "</SUB>";
      
      tagv[SUP_TAG][0] = "SUP";
      tagv[SUP_TAG][1] = "<SUP>";
      tagv[SUP_TAG][2] = "<SUP";
      tagv[SUP_TAG][3] = "</SUP>";
      
      tagv[TABLE_TAG][0] = "TABLE";
      tagv[TABLE_TAG][1] = "<TABLE>";
      tagv[TABLE_TAG][2] = "<TABLE";
      tagv[TABLE_TAG][3] = "</TABLE>";
      
      tagv[TD_TAG][0] = "TD";
      tagv[TD_TAG][1] = "<TD>";
      tagv[TD_TAG][2] = "<TD";
      tagv[TD_TAG][3] = "</TD>";
      
      tagv[TEXTAREA_TAG][0] = "TEXTAREA";
      tagv[TEXTAREA_TAG][1] = "<TEXTAREA>";
      tagv[TEXTAREA_TAG][2] = "<TEXTAREA";
      tagv[TEXTAREA_TAG][3] = "</TEXTAREA>";
      
      tagv[TH_TAG][0] = "TH";
      tagv[TH_TAG][1] = "<TH>";
      tagv[TH_TAG][2] = "<TH";
      tagv[TH_TAG][3] = "</TH>";
      
      tagv[TITLE_TAG][0] = "TITLE";
      tagv[TITLE_TAG][1] = "<TITLE>";
      tagv[TITLE_TAG][2] = "<TITLE";
      tagv[TITLE_TAG][3] = "</TITLE>";
      
      tagv[TR_TAG][0] = "TR";
      tagv[TR_TAG][1] = "<TR>";
      tagv[TR_TAG][2] = "<TR";
      tagv[TR_TAG][3] = "</TR>";
      
      tagv[TT_TAG][0] = "TT";
      tagv[TT_TAG][1] = "<TT>";
      tagv[TT_TAG][2] = "<TT";
      tagv[TT_TAG][3] = "</TT>";
      
      tagv[UL_TAG][0] = "UL";
      tagv[UL_TAG][1] = "<UL>";
      tagv[UL_TAG][2] = "<UL";
      tagv[UL_TAG][3] = "</UL>";
      
      tagv[VAR_TAG][0] = "VAR";
      tagv[VAR_TAG][1] = "<VAR>";
      tagv[VAR_TAG][2] = "<VAR";
      tagv[VAR_TAG][3] = "</VAR>";
      
      tagv[WBR_TAG][0] = "WBR";
      tagv[WBR_TAG][1] = "<WBR>";
      tagv[WBR_TAG][2] = "<WBR";
      tagv[WBR_TAG][3] = "</WBR>";
      
      tagv[XMP_TAG][0] = "XMP";
      tagv[XMP_TAG][1] = "<XMP>";
      tagv[XMP_TAG][2] = "<XMP";
      tagv[XMP_TAG][3] = "</XMP>";
   }
   
   
   
   /**
    * One mode bit per target. The combined constants are sums of disjoint bits, so each equals the
    * bitwise OR of its parts; for example, STREAM_BUFFER_MODE is 1 + 4 = 5 and
    * STREAM_VECTOR_BUFFER_MODE is 7. _mode is built with |= in the init methods, so a combined
    * constant equals _mode exactly when the instance writes to just those targets.
    */
   public static final int STREAM_MODE = 0x0001;
   public static final int     VECTOR_MODE = 0x0002;
   public static final   int        BUFFER_MODE = 0x0004;
   public static final int STREAM_VECTOR_MODE = STREAM_MODE+VECTOR_MODE;
   public static final int STREAM_BUFFER_MODE = STREAM_MODE+BUFFER_MODE;
   public static final   int   VECTOR_BUFFER_MODE = VECTOR_MODE+BUFFER_MODE;
   public static final   int        STREAM_VECTOR_BUFFER_MODE = STREAM_MODE+VECTOR_MODE+BUFFER_MODE;

   /**
    * Wraps the caller's stream. It is null unless initStream has run, so every use must be guarded
    * by the STREAM_MODE bit.
    */
   protected PrintStream _out;
   /**
    * The caller's Vector itself, not a copy. print appends one String element, without a
    * terminator, for each completed line.
    */
   protected Vector _lines;
   /**
    * The caller's StringBuffer itself. print appends the text, plus '\n' for each completed line.
    */
   protected StringBuffer _buf;
   /**
    * OR of the mode bits for every target set up so far. It starts at 0; print and htmlClose test
    * each bit on its own.
    */
   protected int _mode;
   /**
    * Running count of characters added to _lines, plus one per element for a line break. Printing
    * <BR> adds 4 + 1 = 5. It starts at 0 and grows only in vector mode.
    */
   protected int _size;

   /**
    * While true, print writes text to the stream and buffer without ending the line. It starts
    * false, so by default each print call produces one whole line.
    */
   protected boolean _lineIsOpen = false;

   /**
    * Creates a new PrintStream around the caller's stream. PrintStream rejects a null stream with
    * NullPointerException, so that failure shows up at construction rather than at the first
    * print.
    */
   protected void initStream(OutputStream stream)
   {
      _out = new PrintStream(stream);
      _mode |= STREAM_MODE;
   }
   /**
    * Stores the reference without clearing it. Elements already in the Vector stay ahead of the
    * new lines, and _size counts only lines added here. A null Vector is accepted here and fails
    * on the first completed line.
    */
   protected void initVector(Vector v)
   {
      _lines = v;
      _mode |= VECTOR_MODE;
   }

   /**
    * Stores the reference as given. Existing contents stay in front of the new output, and a null
    * buffer fails on the first print.
    */
   protected void initBuffer(StringBuffer buf)
   {
      _buf = buf;
      _mode |= BUFFER_MODE;
   }

   /**
    * Each constructor calls the init method for each target it takes. Every call sets a distinct
    * bit, so the order of the calls does not change _mode.
    */
   public Text(OutputStream stream)
   {
      initStream(stream);
   }

   /**
    * The caller keeps the same Vector and reads each printed line from it as a separate element.
    */
   public Text(Vector v)
   {
      initVector(v);
   }
   
   /**
    * The caller reads the generated text from its own StringBuffer, one '\n'-terminated line per
    * print call.
    */
   public Text(StringBuffer buf)
   {
      initBuffer(buf);
   }

   /**
    * Each line goes to both targets: the stream gets it with a line separator, and the Vector gets
    * the same text as a bare element.
    */
   public Text(OutputStream stream, Vector v)
   {
      initStream(stream);
      initVector(v);
   }
   
   public Text(OutputStream stream, StringBuffer buf)
   {
      initStream(stream);
      initBuffer(buf);
   }
   
   /**
    * No stream is set up, so htmlClose skips its flush because STREAM_MODE is off.
    */
   public Text(Vector v, StringBuffer buf)
   {
      initVector(v);
      initBuffer(buf);
   }

   /**
    * With all three targets, each completed line goes to the stream with the platform line
    * separator, to the buffer with '\n', and to the Vector as a bare element.
    */
   public Text(OutputStream stream, Vector v, StringBuffer buf)
   {
      initStream(stream);
      initVector(v);
      initBuffer(buf);
   }

   protected void lineOpen()
   {
   }
   
   protected void lineClose()
   {
   }
   
   /**
    * Sends one piece of text to each enabled target in a fixed order: stream, then buffer, then
    * vector. With _lineIsOpen false, each call is a complete line: println ends it with the
    * platform line separator, while the buffer always gets '\n'. With all targets on, print("<P>")
    * writes <P> plus a separator to the stream, appends <P> and '\n' to the buffer, and adds the
    * element <P>, raising _size by 3 + 1 = 4.
    */
   public void print(String line)
   {
      // A null line prints as the text null on the stream and is appended as null to the buffer,
      // as PrintStream and StringBuffer do for a null String.
      if ((_mode&STREAM_MODE)!=0)
      {
         if (_lineIsOpen)
            _out.print(line);
         else
            _out.println(line);
      }
      
      if ((_mode&BUFFER_MODE)!=0)
      {
         _buf.append(line);
         if (!_lineIsOpen)
            _buf.append('\n');
      }
      
      if ((_mode&VECTOR_MODE)!=0)
      {
         if (_lineIsOpen)
            _buf.append(line);
         else
         {
            // Each completed line becomes its own element with no terminator, so joining the
            // elements back into a document means adding separators.
            _lines.addElement(line);
            // For a null line, line.length() throws NullPointerException after the stream and
            // buffer have already taken the text. A body containing '\n' still counts as one
            // element here.
            _size += (line.length()+1);
         }
      }
   }

   /**
    * Returns the shared table string for the bare open tag, for example <HR> for HR_TAG.
    */
   private final String unary_tag(int tag)
   {
      return tagv[tag][1];
   }

   /**
    * attrs goes in verbatim between the tag name and '>', so it must start with a space to stay
    * apart from the name. For example, unary_tag(IMG_TAG, SRC("a.gif")) gives <IMG SRC="a.gif">,
    * and an empty attrs gives <IMG>.
    */
   private final String unary_tag(int tag, String attrs)
   {
      return tagv[tag][2]+attrs+">";
   }

   /**
    * Renders the table through table_to_string. An empty table gives the same text as the bare
    * tag, for example <BR>.
    */
   private final String unary_tag(int tag, Hashtable attrs)
   {
      return tagv[tag][2]+table_to_string(attrs)+">";
   }

   /**
    * Puts the body between the bare open tag and the close tag on one line, so binary_tag(B_TAG,
    * "x") gives <B>x</B>. The body is not escaped, so any markup inside it passes through as
    * markup.
    */
   private final String binary_tag(int tag, String body)
   {
      return tagv[tag][1]+body+tagv[tag][3];
   }

   /**
    * Same as the two-argument form, with attrs placed before '>'. For example, binary_tag(A_TAG,
    * HREF("x.html"), "go") gives <A HREF="x.html">go</A>.
    */
   private final String binary_tag(int tag, String attrs, String body)
   {
      return tagv[tag][2]+attrs+">"+body+tagv[tag][3];
   }

   private final String binary_tag(int tag, Hashtable attrs, String body)
   {
      return tagv[tag][2]+table_to_string(attrs)+">"+body+tagv[tag][3];
   }

   /**
    * The open and close halves are printed by separate calls, so each lands on its own line unless
    * _lineIsOpen is set. Nothing checks that every open is later matched by its close.
    */
   private final String binary_tag_open(int tag)
   {
      return tagv[tag][1];
   }

   private final String binary_tag_open(int tag, String attrs)
   {
      return tagv[tag][2]+attrs+">";
   }

   /**
    * Produces the same text as the table form of unary_tag. An opening tag and a unary tag differ
    * only in whether a close is expected later.
    */
   private final String binary_tag_open(int tag, Hashtable attrs)
   {
      return tagv[tag][2]+table_to_string(attrs)+">";
   }

   /**
    * Returns entry 3 of the row. Only this method and the binary_tag forms read close tags.
    */
   private final String binary_tag_close(int tag)
   {
      return tagv[tag][3];
   }

   /**
    * Joins each entry as a space, the key, '=' and the value, with no quotes added. Entries come
    * in the Hashtable's enumeration order, which need not match insertion order. A table holding
    * WIDTH=50 gives ' WIDTH=50'; a value that needs quotes must carry them itself.
    */
   private final String table_to_string(Hashtable ht)
   {
      Enumeration keys = ht.keys();
      // The capacity is only a guess of 20 characters per entry, and StringBuffer grows past it as
      // needed. An empty table gives an empty string.
      StringBuffer buf = new StringBuffer(ht.size()*20);

      while (keys.hasMoreElements())
      {
         // Keys and values must be Strings, or the casts throw ClassCastException. Hashtable
         // itself holds no null keys or values.
         String key = (String)keys.nextElement();
         String val = (String)ht.get(key);
         buf.append(' ');
         buf.append(key);
         buf.append('=');
         buf.append(val);
      }
      
      return buf.toString();
   }

   /**
    * Each attribute helper returns a space, the attribute name, '=' and the value in double
    * quotes; ACTION("/cgi") gives ' ACTION="/cgi"'. The leading space lets helpers be joined and
    * passed as attrs. The value goes in unescaped, so a double quote inside it ends the quoted
    * value early, and a null value appears as the text null.
    */
   public static final String ACTION(String value)
   {
      return " ACTION=\""+value+'"';
   }

   public static final String ALIGN(String value)
   {
      return " ALIGN=\""+value+'"';
   }

   public static final String ALINK(String value)
   {
      return " ALINK=\""+value+'"';
   }

   public static final String ALT(String value)
   {
      return " ALT=\""+value+'"';
   }

   public static final String BACKGROUND(String value)
   {
      return " BACKGROUND=\""+value+'"';
   }

   public static final String BEHAVIOR(String value)
   {
      return " BEHAVIOR=\""+value+'"';
   }

   public static final String BGCOLOR(String value)
   {
      return " BGCOLOR=\""+value+'"';
   }

   public static final String BGPROPERTIES(String value)
   {
      return " BGPROPERTIES=\""+value+'"';
   }

   /**
    * Values are strings even when numeric; BORDER("0") gives ' BORDER="0"'.
    */
   public static final String BORDER(String value)
   {
      return " BORDER=\""+value+'"';
   }

   public static final String BORDERCOLOR(String value)
   {
      return " BORDERCOLOR=\""+value+'"';
   }

   public static final String BORDERCOLORDARK(String value)
   {
      return " BORDERCOLORDARK=\""+value+'"';
   }

   public static final String BORDERCOLORLIGHT(String value)
   {
      return " BORDERCOLORLIGHT=\""+value+'"';
   }

   public static final String CELLPADDING(String value)
   {
      return " CELLPADDING=\""+value+'"';
   }

   public static final String CLEAR(String value)
   {
      return " CLEAR=\""+value+'"';
   }

   public static final String CODE(String value)
   {
      return " CODE=\""+value+'"';
   }

   public static final String CODEBASE(String value)
   {
      return " CODEBASE=\""+value+'"';
   }

   public static final String COLOR(String value)
   {
      return " COLOR=\""+value+'"';
   }

   public static final String COLS(String value)
   {
      return " COLS=\""+value+'"';
   }

   public static final String COLSPAN(String value)
   {
      return " COLSPAN=\""+value+'"';
   }

   public static final String CONTENT(String value)
   {
      return " CONTENT=\""+value+'"';
   }

   public static final String COORDS(String value)
   {
      return " COORDS=\""+value+'"';
   }

   public static final String DIRECTION(String value)
   {
      return " DIRECTION=\""+value+'"';
   }

   public static final String DYNSRC(String value)
   {
      return " DYNSRC=\""+value+'"';
   }

   public static final String ENCTYPE(String value)
   {
      return " ENCTYPE=\""+value+'"';
   }

   public static final String FACE(String value)
   {
      return " FACE=\""+value+'"';
   }

   public static final String HEIGHT(String value)
   {
      return " HEIGHT=\""+value+'"';
   }

   public static final String HREF(String value)
   {
      return " HREF=\""+value+'"';
   }

   public static final String HSPACE(String value)
   {
      return " HSPACE=\""+value+'"';
   }

   /**
    * Emits the attribute name with a hyphen, as HTML spells it.
    */
   public static final String HTTP_EQUIV(String value)
   {
      return " HTTP-EQUIV=\""+value+'"';
   }

   public static final String LEFTMARGIN(String value)
   {
      return " LEFTMARGIN=\""+value+'"';
   }

   public static final String LINK(String value)
   {
      return " LINK=\""+value+'"';
   }

   public static final String LOOP(String value)
   {
      return " LOOP=\""+value+'"';
   }

   public static final String LOWSRC(String value)
   {
      return " LOWSRC=\""+value+'"';
   }

   public static final String MARGINHEIGHT(String value)
   {
      return " MARGINHEIGHT=\""+value+'"';
   }

   public static final String MARGINWIDTH(String value)
   {
      return " MARGINWIDTH=\""+value+'"';
   }

   public static final String MAXLENGTH(String value)
   {
      return " MAXLENGTH=\""+value+'"';
   }

   public static final String METHOD(String value)
   {
      return " METHOD=\""+value+'"';
   }

   public static final String METHODS(String value)
   {
      return " METHODS=\""+value+'"';
   }

   public static final String N(String value)
   {
      return " N=\""+value+'"';
   }

   public static final String NAME(String value)
   {
      return " NAME=\""+value+'"';
   }

   public static final String PROMPT(String value)
   {
      return " PROMPT=\""+value+'"';
   }

   public static final String REL(String value)
   {
      return " REL=\""+value+'"';
   }

   public static final String REV(String value)
   {
      return " REV=\""+value+'"';
   }

   public static final String ROWS(String value)
   {
      return " ROWS=\""+value+'"';
   }

   public static final String ROWSPAN(String value)
   {
      return " ROWSPAN=\""+value+'"';
   }

   public static final String SCROLLAMOUNT(String value)
   {
      return " SCROLLAMOUNT=\""+value+'"';
   }

   public static final String SCROLLDELAY(String value)
   {
      return " SCROLLDELAY=\""+value+'"';
   }

   public static final String SCROLLING(String value)
   {
      return " SCROLLING=\""+value+'"';
   }

   public static final String SHAPE(String value)
   {
      return " SHAPE=\""+value+'"';
   }

   public static final String SIZE(String value)
   {
      return " SIZE=\""+value+'"';
   }

   public static final String SRC(String value)
   {
      return " SRC=\""+value+'"';
   }

   public static final String START(String value)
   {
      return " START=\""+value+'"';
   }

   public static final String TARGET(String value)
   {
      return " TARGET=\""+value+'"';
   }

   public static final String TEXT(String value)
   {
      return " TEXT=\""+value+'"';
   }

   public static final String TITLE(String value)
   {
      return " TITLE=\""+value+'"';
   }

   public static final String TOPMARGIN(String value)
   {
      return " TOPMARGIN=\""+value+'"';
   }

   public static final String TYPE(String value)
   {
      return " TYPE=\""+value+'"';
   }

   public static final String URN(String value)
   {
      return " URN=\""+value+'"';
   }

   public static final String USEMAP(String value)
   {
      return " USEMAP=\""+value+'"';
   }

   public static final String VALIGN(String value)
   {
      return " VALIGN=\""+value+'"';
   }

   public static final String VALUE(String value)
   {
      return " VALUE=\""+value+'"';
   }

   public static final String VERSION(String value)
   {
      return " VERSION=\""+value+'"';
   }

   public static final String VLINK(String value)
   {
      return " VLINK=\""+value+'"';
   }

   public static final String VSPACE(String value)
   {
      return " VSPACE=\""+value+'"';
   }

   /**
    * WIDTH("100%") gives ' WIDTH="100%"'; the percent sign passes through untouched.
    */
   public static final String WIDTH(String value)
   {
      return " WIDTH=\""+value+'"';
   }

   public static final String WRAP(String value)
   {
      return " WRAP=\""+value+'"';
   }

   
   /**
    * Prints the whole element as one line, so a("top") writes <A>top</A>. Every binary tag family
    * below follows this pattern, using its own row of tagv.
    */
   public final void a(String body)
   {
      print(binary_tag(A_TAG, body));
   }

   /**
    * attrs must begin with a space, as the helper results do. For example, a(HREF("#t")+NAME("n"),
    * "go") writes <A HREF="#t" NAME="n">go</A>.
    */
   public final void a(String attrs, String body)
   {
      print(binary_tag(A_TAG, attrs, body));
   }

   /**
    * Used for content that spans several print calls. While _lineIsOpen is false, aOpen();
    * print("x"); aClose(); writes three lines: <A>, x and </A>.
    */
   public final void aOpen()
   {
      print(binary_tag_open(A_TAG));
   }

   public final void aOpen(String attrs)
   {
      print(binary_tag_open(A_TAG, attrs));
   }

   /**
    * Hashtable attributes are rendered unquoted by table_to_string. Binary tags take a table only
    * for the opening tag, not for the single-call element form.
    */
   public final void aOpen(Hashtable attrs)
   {
      print(binary_tag_open(A_TAG, attrs));
   }

   /**
    * Writes </A> as its own line, whether or not a matching open was printed earlier.
    */
   public final void aClose()
   {
      print(binary_tag_close(A_TAG));
   }

   public final void address(String body)
   {
      print(binary_tag(ADDRESS_TAG, body));
   }

   public final void address(String attrs, String body)
   {
      print(binary_tag(ADDRESS_TAG, attrs, body));
   }

   public final void addressOpen()
   {
      print(binary_tag_open(ADDRESS_TAG));
   }

   public final void addressOpen(String attrs)
   {
      print(binary_tag_open(ADDRESS_TAG, attrs));
   }

   public final void addressOpen(Hashtable attrs)
   {
      print(binary_tag_open(ADDRESS_TAG, attrs));
   }

   public final void addressClose()
   {
      print(binary_tag_close(ADDRESS_TAG));
   }

   public final void applet(String body)
   {
      print(binary_tag(APPLET_TAG, body));
   }

   /**
    * applet(CODE("A.class")+WIDTH("100")+HEIGHT("50"), "") writes the element with an empty body.
    * Inner PARAM tags need appletOpen, param calls and appletClose instead.
    */
   public final void applet(String attrs, String body)
   {
      print(binary_tag(APPLET_TAG, attrs, body));
   }

   public final void appletOpen()
   {
      print(binary_tag_open(APPLET_TAG));
   }

   public final void appletOpen(String attrs)
   {
      print(binary_tag_open(APPLET_TAG, attrs));
   }

   public final void appletOpen(Hashtable attrs)
   {
      print(binary_tag_open(APPLET_TAG, attrs));
   }

   public final void appletClose()
   {
      print(binary_tag_close(APPLET_TAG));
   }

   /**
    * Unary tags have no body or close method; the bare form writes just <AREA>.
    */
   public final void area()
   {
      print(unary_tag(AREA_TAG));
   }

   /**
    * Writes <AREA, then attrs, then '>'. For example, area(SHAPE(rect)+COORDS("0,0,9,9")) writes
    * <AREA SHAPE="RECT" COORDS="0,0,9,9">.
    */
   public final void area(String attrs)
   {
      print(unary_tag(AREA_TAG, attrs));
   }

   public final void area(Hashtable attrs)
   {
      print(unary_tag(AREA_TAG, attrs));
   }

   public final void b(String body)
   {
      print(binary_tag(B_TAG, body));
   }

   public final void b(String attrs, String body)
   {
      print(binary_tag(B_TAG, attrs, body));
   }

   public final void bOpen()
   {
      print(binary_tag_open(B_TAG));
   }

   public final void bOpen(String attrs)
   {
      print(binary_tag_open(B_TAG, attrs));
   }

   public final void bOpen(Hashtable attrs)
   {
      print(binary_tag_open(B_TAG, attrs));
   }

   /**
    * Writes only </B>. The matching bOpen and any text between are separate lines unless
    * _lineIsOpen is set.
    */
   public final void bClose()
   {
      print(binary_tag_close(B_TAG));
   }

   public final void base()
   {
      print(unary_tag(BASE_TAG));
   }

   public final void base(String attrs)
   {
      print(unary_tag(BASE_TAG, attrs));
   }

   public final void base(Hashtable attrs)
   {
      print(unary_tag(BASE_TAG, attrs));
   }

   public final void basefont()
   {
      print(unary_tag(BASEFONT_TAG));
   }

   public final void basefont(String attrs)
   {
      print(unary_tag(BASEFONT_TAG, attrs));
   }

   public final void basefont(Hashtable attrs)
   {
      print(unary_tag(BASEFONT_TAG, attrs));
   }

   public final void bgsound()
   {
      print(unary_tag(BGSOUND_TAG));
   }

   public final void bgsound(String attrs)
   {
      print(unary_tag(BGSOUND_TAG, attrs));
   }

   public final void bgsound(Hashtable attrs)
   {
      print(unary_tag(BGSOUND_TAG, attrs));
   }

   public final void big(String body)
   {
      print(binary_tag(BIG_TAG, body));
   }

   public final void big(String attrs, String body)
   {
      print(binary_tag(BIG_TAG, attrs, body));
   }

   public final void bigOpen()
   {
      print(binary_tag_open(BIG_TAG));
   }

   public final void bigOpen(String attrs)
   {
      print(binary_tag_open(BIG_TAG, attrs));
   }

   public final void bigOpen(Hashtable attrs)
   {
      print(binary_tag_open(BIG_TAG, attrs));
   }

   public final void bigClose()
   {
      print(binary_tag_close(BIG_TAG));
   }

   public final void blockquote(String body)
   {
      print(binary_tag(BLOCKQUOTE_TAG, body));
   }

   public final void blockquote(String attrs, String body)
   {
      print(binary_tag(BLOCKQUOTE_TAG, attrs, body));
   }

   public final void blockquoteOpen()
   {
      print(binary_tag_open(BLOCKQUOTE_TAG));
   }

   public final void blockquoteOpen(String attrs)
   {
      print(binary_tag_open(BLOCKQUOTE_TAG, attrs));
   }

   public final void blockquoteOpen(Hashtable attrs)
   {
      print(binary_tag_open(BLOCKQUOTE_TAG, attrs));
   }

   public final void blockquoteClose()
   {
      print(binary_tag_close(BLOCKQUOTE_TAG));
   }

   /**
    * The parameter is the element content, so body("x") writes <BODY>x</BODY>.
    */
   public final void body(String body)
   {
      print(binary_tag(BODY_TAG, body));
   }

   public final void body(String attrs, String body)
   {
      print(binary_tag(BODY_TAG, attrs, body));
   }

   /**
    * bodyOpen(BGCOLOR("#FFFFFF")) writes <BODY BGCOLOR="#FFFFFF">; the content and bodyClose
    * follow as separate lines.
    */
   public final void bodyOpen()
   {
      print(binary_tag_open(BODY_TAG));
   }

   public final void bodyOpen(String attrs)
   {
      print(binary_tag_open(BODY_TAG, attrs));
   }

   public final void bodyOpen(Hashtable attrs)
   {
      print(binary_tag_open(BODY_TAG, attrs));
   }

   public final void bodyClose()
   {
      print(binary_tag_close(BODY_TAG));
   }

   /**
    * Writes <BR> alone on a line. The </BR> entry stored for this row is never used by the unary
    * methods.
    */
   public final void br()
   {
      print(unary_tag(BR_TAG));
   }

   public final void br(String attrs)
   {
      print(unary_tag(BR_TAG, attrs));
   }

   public final void br(Hashtable attrs)
   {
      print(unary_tag(BR_TAG, attrs));
   }

   public final void caption(String body)
   {
      print(binary_tag(CAPTION_TAG, body));
   }

   public final void caption(String attrs, String body)
   {
      print(binary_tag(CAPTION_TAG, attrs, body));
   }

   public final void captionOpen()
   {
      print(binary_tag_open(CAPTION_TAG));
   }

   public final void captionOpen(String attrs)
   {
      print(binary_tag_open(CAPTION_TAG, attrs));
   }

   public final void captionOpen(Hashtable attrs)
   {
      print(binary_tag_open(CAPTION_TAG, attrs));
   }

   public final void captionClose()
   {
      print(binary_tag_close(CAPTION_TAG));
   }

   /**
    * The method center writes a CENTER element, while the field center only holds the value CENTER
    * for use with ALIGN.
    */
   public final void center(String body)
   {
      print(binary_tag(CENTER_TAG, body));
   }

   public final void center(String attrs, String body)
   {
      print(binary_tag(CENTER_TAG, attrs, body));
   }

   public final void centerOpen()
   {
      print(binary_tag_open(CENTER_TAG));
   }

   public final void centerOpen(String attrs)
   {
      print(binary_tag_open(CENTER_TAG, attrs));
   }

   public final void centerOpen(Hashtable attrs)
   {
      print(binary_tag_open(CENTER_TAG, attrs));
   }

   public final void centerClose()
   {
      print(binary_tag_close(CENTER_TAG));
   }

   public final void cite(String body)
   {
      print(binary_tag(CITE_TAG, body));
   }

   public final void cite(String attrs, String body)
   {
      print(binary_tag(CITE_TAG, attrs, body));
   }

   public final void citeOpen()
   {
      print(binary_tag_open(CITE_TAG));
   }

   public final void citeOpen(String attrs)
   {
      print(binary_tag_open(CITE_TAG, attrs));
   }

   public final void citeOpen(Hashtable attrs)
   {
      print(binary_tag_open(CITE_TAG, attrs));
   }

   public final void citeClose()
   {
      print(binary_tag_close(CITE_TAG));
   }

   /**
    * The element method code writes <CODE>x</CODE>, while the attribute helper CODE returns '
    * CODE="x"'; only the letter case tells the two apart.
    */
   public final void code(String body)
   {
      print(binary_tag(CODE_TAG, body));
   }

   public final void code(String attrs, String body)
   {
      print(binary_tag(CODE_TAG, attrs, body));
   }

   public final void codeOpen()
   {
      print(binary_tag_open(CODE_TAG));
   }

   public final void codeOpen(String attrs)
   {
      print(binary_tag_open(CODE_TAG, attrs));
   }

   public final void codeOpen(Hashtable attrs)
   {
      print(binary_tag_open(CODE_TAG, attrs));
   }

   public final void codeClose()
   {
      print(binary_tag_close(CODE_TAG));
   }

   /**
    * Writes the COMMENT element, so comment("note") gives <COMMENT>note</COMMENT>. The text stays
    * in the output as element content, not inside <!-- -->.
    */
   public final void comment(String body)
   {
      print(binary_tag(COMMENT_TAG, body));
   }

   public final void comment(String attrs, String body)
   {
      print(binary_tag(COMMENT_TAG, attrs, body));
   }

   public final void commentOpen()
   {
      print(binary_tag_open(COMMENT_TAG));
   }

   public final void commentOpen(String attrs)
   {
      print(binary_tag_open(COMMENT_TAG, attrs));
   }

   public final void commentOpen(Hashtable attrs)
   {
      print(binary_tag_open(COMMENT_TAG, attrs));
   }

   public final void commentClose()
   {
      print(binary_tag_close(COMMENT_TAG));
   }

   public final void dd(String body)
   {
      print(binary_tag(DD_TAG, body));
   }

   public final void dd(String attrs, String body)
   {
      print(binary_tag(DD_TAG, attrs, body));
   }

   public final void ddOpen()
   {
      print(binary_tag_open(DD_TAG));
   }

   public final void ddOpen(String attrs)
   {
      print(binary_tag_open(DD_TAG, attrs));
   }

   public final void ddOpen(Hashtable attrs)
   {
      print(binary_tag_open(DD_TAG, attrs));
   }

   public final void ddClose()
   {
      print(binary_tag_close(DD_TAG));
   }

   public final void dfn(String body)
   {
      print(binary_tag(DFN_TAG, body));
   }

   public final void dfn(String attrs, String body)
   {
      print(binary_tag(DFN_TAG, attrs, body));
   }

   public final void dfnOpen()
   {
      print(binary_tag_open(DFN_TAG));
   }

   public final void dfnOpen(String attrs)
   {
      print(binary_tag_open(DFN_TAG, attrs));
   }

   public final void dfnOpen(Hashtable attrs)
   {
      print(binary_tag_open(DFN_TAG, attrs));
   }

   public final void dfnClose()
   {
      print(binary_tag_close(DFN_TAG));
   }

   public final void div(String body)
   {
      print(binary_tag(DIV_TAG, body));
   }

   public final void div(String attrs, String body)
   {
      print(binary_tag(DIV_TAG, attrs, body));
   }

   public final void divOpen()
   {
      print(binary_tag_open(DIV_TAG));
   }

   public final void divOpen(String attrs)
   {
      print(binary_tag_open(DIV_TAG, attrs));
   }

   public final void divOpen(Hashtable attrs)
   {
      print(binary_tag_open(DIV_TAG, attrs));
   }

   public final void divClose()
   {
      print(binary_tag_close(DIV_TAG));
   }

   public final void dir(String body)
   {
      print(binary_tag(DIR_TAG, body));
   }

   public final void dir(String attrs, String body)
   {
      print(binary_tag(DIR_TAG, attrs, body));
   }

   public final void dirOpen()
   {
      print(binary_tag_open(DIR_TAG));
   }

   public final void dirOpen(String attrs)
   {
      print(binary_tag_open(DIR_TAG, attrs));
   }

   public final void dirOpen(Hashtable attrs)
   {
      print(binary_tag_open(DIR_TAG, attrs));
   }

   public final void dirClose()
   {
      print(binary_tag_close(DIR_TAG));
   }

   public final void dl(String body)
   {
      print(binary_tag(DL_TAG, body));
   }

   public final void dl(String attrs, String body)
   {
      print(binary_tag(DL_TAG, attrs, body));
   }

   public final void dlOpen()
   {
      print(binary_tag_open(DL_TAG));
   }

   public final void dlOpen(String attrs)
   {
      print(binary_tag_open(DL_TAG, attrs));
   }

   public final void dlOpen(Hashtable attrs)
   {
      print(binary_tag_open(DL_TAG, attrs));
   }

   public final void dlClose()
   {
      print(binary_tag_close(DL_TAG));
   }

   public final void dt(String body)
   {
      print(binary_tag(DT_TAG, body));
   }

   public final void dt(String attrs, String body)
   {
      print(binary_tag(DT_TAG, attrs, body));
   }

   public final void dtOpen()
   {
      print(binary_tag_open(DT_TAG));
   }

   public final void dtOpen(String attrs)
   {
      print(binary_tag_open(DT_TAG, attrs));
   }

   public final void dtOpen(Hashtable attrs)
   {
      print(binary_tag_open(DT_TAG, attrs));
   }

   public final void dtClose()
   {
      print(binary_tag_close(DT_TAG));
   }

   public final void em(String body)
   {
      print(binary_tag(EM_TAG, body));
   }

   public final void em(String attrs, String body)
   {
      print(binary_tag(EM_TAG, attrs, body));
   }

   public final void emOpen()
   {
      print(binary_tag_open(EM_TAG));
   }

   public final void emOpen(String attrs)
   {
      print(binary_tag_open(EM_TAG, attrs));
   }

   public final void emOpen(Hashtable attrs)
   {
      print(binary_tag_open(EM_TAG, attrs));
   }

   public final void emClose()
   {
      print(binary_tag_close(EM_TAG));
   }

   public final void font(String body)
   {
      print(binary_tag(FONT_TAG, body));
   }

   /**
    * font(SIZE("+1")+COLOR("red"), "hi") writes <FONT SIZE="+1" COLOR="red">hi</FONT>.
    */
   public final void font(String attrs, String body)
   {
      print(binary_tag(FONT_TAG, attrs, body));
   }

   public final void fontOpen()
   {
      print(binary_tag_open(FONT_TAG));
   }

   public final void fontOpen(String attrs)
   {
      print(binary_tag_open(FONT_TAG, attrs));
   }

   public final void fontOpen(Hashtable attrs)
   {
      print(binary_tag_open(FONT_TAG, attrs));
   }

   public final void fontClose()
   {
      print(binary_tag_close(FONT_TAG));
   }

   public final void form(String body)
   {
      print(binary_tag(FORM_TAG, body));
   }

   /**
    * form(ACTION("/q")+METHOD(post), body) writes <FORM ACTION="/q" METHOD="POST">, the body and
    * </FORM> all on one line. A form built from input calls uses formOpen, those calls and
    * formClose, one line each.
    */
   public final void form(String attrs, String body)
   {
      print(binary_tag(FORM_TAG, attrs, body));
   }

   public final void formOpen()
   {
      print(binary_tag_open(FORM_TAG));
   }

   public final void formOpen(String attrs)
   {
      print(binary_tag_open(FORM_TAG, attrs));
   }

   public final void formOpen(Hashtable attrs)
   {
      print(binary_tag_open(FORM_TAG, attrs));
   }

   public final void formClose()
   {
      print(binary_tag_close(FORM_TAG));
   }

   /**
    * FRAME goes through the binary builders, so frame("") writes <FRAME></FRAME>, while frameOpen
    * alone writes just the opening tag.
    */
   public final void frame(String body)
   {
      print(binary_tag(FRAME_TAG, body));
   }

   public final void frame(String attrs, String body)
   {
      print(binary_tag(FRAME_TAG, attrs, body));
   }

   public final void frameOpen()
   {
      print(binary_tag_open(FRAME_TAG));
   }

   public final void frameOpen(String attrs)
   {
      print(binary_tag_open(FRAME_TAG, attrs));
   }

   public final void frameOpen(Hashtable attrs)
   {
      print(binary_tag_open(FRAME_TAG, attrs));
   }

   public final void frameClose()
   {
      print(binary_tag_close(FRAME_TAG));
   }

   public final void frameset(String body)
   {
      print(binary_tag(FRAMESET_TAG, body));
   }

   public final void frameset(String attrs, String body)
   {
      print(binary_tag(FRAMESET_TAG, attrs, body));
   }

   public final void framesetOpen()
   {
      print(binary_tag_open(FRAMESET_TAG));
   }

   public final void framesetOpen(String attrs)
   {
      print(binary_tag_open(FRAMESET_TAG, attrs));
   }

   public final void framesetOpen(Hashtable attrs)
   {
      print(binary_tag_open(FRAMESET_TAG, attrs));
   }

   public final void framesetClose()
   {
      print(binary_tag_close(FRAMESET_TAG));
   }

   /**
    * Uses the H row, giving <H>...</H> with no level. Numbered headings use h1 to h6, whose rows
    * are separate.
    */
   public final void h(String body)
   {
      print(binary_tag(H_TAG, body));
   }

   public final void h(String attrs, String body)
   {
      print(binary_tag(H_TAG, attrs, body));
   }

   public final void hOpen()
   {
      print(binary_tag_open(H_TAG));
   }

   public final void hOpen(String attrs)
   {
      print(binary_tag_open(H_TAG, attrs));
   }

   public final void hOpen(Hashtable attrs)
   {
      print(binary_tag_open(H_TAG, attrs));
   }

   public final void hClose()
   {
      print(binary_tag_close(H_TAG));
   }

   public final void h1(String body)
   {
      print(binary_tag(H1_TAG, body));
   }

   public final void h1(String attrs, String body)
   {
      print(binary_tag(H1_TAG, attrs, body));
   }

   public final void h1Open()
   {
      print(binary_tag_open(H1_TAG));
   }

   public final void h1Open(String attrs)
   {
      print(binary_tag_open(H1_TAG, attrs));
   }

   public final void h1Open(Hashtable attrs)
   {
      print(binary_tag_open(H1_TAG, attrs));
   }

   public final void h1Close()
   {
      print(binary_tag_close(H1_TAG));
   }

   public final void h2(String body)
   {
      print(binary_tag(H2_TAG, body));
   }

   public final void h2(String attrs, String body)
   {
      print(binary_tag(H2_TAG, attrs, body));
   }

   public final void h2Open()
   {
      print(binary_tag_open(H2_TAG));
   }

   public final void h2Open(String attrs)
   {
      print(binary_tag_open(H2_TAG, attrs));
   }

   public final void h2Open(Hashtable attrs)
   {
      print(binary_tag_open(H2_TAG, attrs));
   }

   public final void h2Close()
   {
      print(binary_tag_close(H2_TAG));
   }

   public final void h3(String body)
   {
      print(binary_tag(H3_TAG, body));
   }

   public final void h3(String attrs, String body)
   {
      print(binary_tag(H3_TAG, attrs, body));
   }

   public final void h3Open()
   {
      print(binary_tag_open(H3_TAG));
   }

   public final void h3Open(String attrs)
   {
      print(binary_tag_open(H3_TAG, attrs));
   }

   public final void h3Open(Hashtable attrs)
   {
      print(binary_tag_open(H3_TAG, attrs));
   }

   public final void h3Close()
   {
      print(binary_tag_close(H3_TAG));
   }

   public final void h4(String body)
   {
      print(binary_tag(H4_TAG, body));
   }

   public final void h4(String attrs, String body)
   {
      print(binary_tag(H4_TAG, attrs, body));
   }

   public final void h4Open()
   {
      print(binary_tag_open(H4_TAG));
   }

   public final void h4Open(String attrs)
   {
      print(binary_tag_open(H4_TAG, attrs));
   }

   public final void h4Open(Hashtable attrs)
   {
      print(binary_tag_open(H4_TAG, attrs));
   }

   public final void h4Close()
   {
      print(binary_tag_close(H4_TAG));
   }

   public final void h5(String body)
   {
      print(binary_tag(H5_TAG, body));
   }

   public final void h5(String attrs, String body)
   {
      print(binary_tag(H5_TAG, attrs, body));
   }

   public final void h5Open()
   {
      print(binary_tag_open(H5_TAG));
   }

   public final void h5Open(String attrs)
   {
      print(binary_tag_open(H5_TAG, attrs));
   }

   public final void h5Open(Hashtable attrs)
   {
      print(binary_tag_open(H5_TAG, attrs));
   }

   public final void h5Close()
   {
      print(binary_tag_close(H5_TAG));
   }

   public final void h6(String body)
   {
      print(binary_tag(H6_TAG, body));
   }

   public final void h6(String attrs, String body)
   {
      print(binary_tag(H6_TAG, attrs, body));
   }

   public final void h6Open()
   {
      print(binary_tag_open(H6_TAG));
   }

   public final void h6Open(String attrs)
   {
      print(binary_tag_open(H6_TAG, attrs));
   }

   public final void h6Open(Hashtable attrs)
   {
      print(binary_tag_open(H6_TAG, attrs));
   }

   public final void h6Close()
   {
      print(binary_tag_close(H6_TAG));
   }

   /**
    * head(body) puts the whole head section on one line. headOpen, then title and meta calls, then
    * headClose give one line each.
    */
   public final void head(String body)
   {
      print(binary_tag(HEAD_TAG, body));
   }

   public final void head(String attrs, String body)
   {
      print(binary_tag(HEAD_TAG, attrs, body));
   }

   public final void headOpen()
   {
      print(binary_tag_open(HEAD_TAG));
   }

   public final void headOpen(String attrs)
   {
      print(binary_tag_open(HEAD_TAG, attrs));
   }

   public final void headOpen(Hashtable attrs)
   {
      print(binary_tag_open(HEAD_TAG, attrs));
   }

   public final void headClose()
   {
      print(binary_tag_close(HEAD_TAG));
   }

   public final void hr()
   {
      print(unary_tag(HR_TAG));
   }

   /**
    * hr(SIZE("2")+WIDTH("50%")) writes <HR SIZE="2" WIDTH="50%">.
    */
   public final void hr(String attrs)
   {
      print(unary_tag(HR_TAG, attrs));
   }

   public final void hr(Hashtable attrs)
   {
      print(unary_tag(HR_TAG, attrs));
   }

   public final void html(String body)
   {
      print(binary_tag(HTML_TAG, body));
   }

   public final void html(String attrs, String body)
   {
      print(binary_tag(HTML_TAG, attrs, body));
   }

   /**
    * Opens the document; it pairs with htmlClose, which also flushes the stream.
    */
   public final void htmlOpen()
   {
      print(binary_tag_open(HTML_TAG));
   }

   public final void htmlOpen(String attrs)
   {
      print(binary_tag_open(HTML_TAG, attrs));
   }

   public final void htmlOpen(Hashtable attrs)
   {
      print(binary_tag_open(HTML_TAG, attrs));
   }

   /**
    * Ends the document. After printing </HTML>, it flushes the PrintStream and with it the wrapped
    * stream, so text held there reaches its destination. The Vector and buffer targets need no
    * flush.
    */
   public final void htmlClose()
   {
      print(binary_tag_close(HTML_TAG));
      // The flush is guarded by the mode bit because _out is null for instances built without a
      // stream.
      if ((_mode&STREAM_MODE)!=0)
         _out.flush();
   }

   public final void i(String body)
   {
      print(binary_tag(I_TAG, body));
   }

   public final void i(String attrs, String body)
   {
      print(binary_tag(I_TAG, attrs, body));
   }

   public final void iOpen()
   {
      print(binary_tag_open(I_TAG));
   }

   public final void iOpen(String attrs)
   {
      print(binary_tag_open(I_TAG, attrs));
   }

   public final void iOpen(Hashtable attrs)
   {
      print(binary_tag_open(I_TAG, attrs));
   }

   public final void iClose()
   {
      print(binary_tag_close(I_TAG));
   }

   /**
    * img() writes <IMG> with no attributes; the attrs forms carry SRC, ALT and similar helper
    * output.
    */
   public final void img()
   {
      print(unary_tag(IMG_TAG));
   }

   public final void img(String attrs)
   {
      print(unary_tag(IMG_TAG, attrs));
   }

   public final void img(Hashtable attrs)
   {
      print(unary_tag(IMG_TAG, attrs));
   }

   public final void input()
   {
      print(unary_tag(INPUT_TAG));
   }

   /**
    * input(TYPE("text")+NAME("q")+SIZE("20")) writes <INPUT TYPE="text" NAME="q" SIZE="20">.
    */
   public final void input(String attrs)
   {
      print(unary_tag(INPUT_TAG, attrs));
   }

   /**
    * A table holding NAME=q writes <INPUT NAME=q>, unquoted. With several entries, their order
    * follows the Hashtable.
    */
   public final void input(Hashtable attrs)
   {
      print(unary_tag(INPUT_TAG, attrs));
   }

   public final void isindex()
   {
      print(unary_tag(ISINDEX_TAG));
   }

   public final void isindex(String attrs)
   {
      print(unary_tag(ISINDEX_TAG, attrs));
   }

   public final void isindex(Hashtable attrs)
   {
      print(unary_tag(ISINDEX_TAG, attrs));
   }

   public final void kbd(String body)
   {
      print(binary_tag(KBD_TAG, body));
   }

   public final void kbd(String attrs, String body)
   {
      print(binary_tag(KBD_TAG, attrs, body));
   }

   public final void kbdOpen()
   {
      print(binary_tag_open(KBD_TAG));
   }

   public final void kbdOpen(String attrs)
   {
      print(binary_tag_open(KBD_TAG, attrs));
   }

   public final void kbdOpen(Hashtable attrs)
   {
      print(binary_tag_open(KBD_TAG, attrs));
   }

   public final void kbdClose()
   {
      print(binary_tag_close(KBD_TAG));
   }

   /**
    * li("one") writes <LI>one</LI> as a single line, close tag included.
    */
   public final void li(String body)
   {
      print(binary_tag(LI_TAG, body));
   }

   public final void li(String attrs, String body)
   {
      print(binary_tag(LI_TAG, attrs, body));
   }

   public final void liOpen()
   {
      print(binary_tag_open(LI_TAG));
   }

   public final void liOpen(String attrs)
   {
      print(binary_tag_open(LI_TAG, attrs));
   }

   public final void liOpen(Hashtable attrs)
   {
      print(binary_tag_open(LI_TAG, attrs));
   }

   public final void liClose()
   {
      print(binary_tag_close(LI_TAG));
   }

   /**
    * link(REL("stylesheet")+HREF("s.css")) writes <LINK REL="stylesheet" HREF="s.css">.
    */
   public final void link()
   {
      print(unary_tag(LINK_TAG));
   }

   public final void link(String attrs)
   {
      print(unary_tag(LINK_TAG, attrs));
   }

   public final void link(Hashtable attrs)
   {
      print(unary_tag(LINK_TAG, attrs));
   }

   public final void listing(String body)
   {
      print(binary_tag(LISTING_TAG, body));
   }

   public final void listing(String attrs, String body)
   {
      print(binary_tag(LISTING_TAG, attrs, body));
   }

   public final void listingOpen()
   {
      print(binary_tag_open(LISTING_TAG));
   }

   public final void listingOpen(String attrs)
   {
      print(binary_tag_open(LISTING_TAG, attrs));
   }

   public final void listingOpen(Hashtable attrs)
   {
      print(binary_tag_open(LISTING_TAG, attrs));
   }

   public final void listingClose()
   {
      print(binary_tag_close(LISTING_TAG));
   }

   public final void map(String body)
   {
      print(binary_tag(MAP_TAG, body));
   }

   public final void map(String attrs, String body)
   {
      print(binary_tag(MAP_TAG, attrs, body));
   }

   public final void mapOpen()
   {
      print(binary_tag_open(MAP_TAG));
   }

   public final void mapOpen(String attrs)
   {
      print(binary_tag_open(MAP_TAG, attrs));
   }

   public final void mapOpen(Hashtable attrs)
   {
      print(binary_tag_open(MAP_TAG, attrs));
   }

   public final void mapClose()
   {
      print(binary_tag_close(MAP_TAG));
   }

   public final void marquee(String body)
   {
      print(binary_tag(MARQUEE_TAG, body));
   }

   public final void marquee(String attrs, String body)
   {
      print(binary_tag(MARQUEE_TAG, attrs, body));
   }

   public final void marqueeOpen()
   {
      print(binary_tag_open(MARQUEE_TAG));
   }

   public final void marqueeOpen(String attrs)
   {
      print(binary_tag_open(MARQUEE_TAG, attrs));
   }

   public final void marqueeOpen(Hashtable attrs)
   {
      print(binary_tag_open(MARQUEE_TAG, attrs));
   }

   public final void marqueeClose()
   {
      print(binary_tag_close(MARQUEE_TAG));
   }

   public final void menu(String body)
   {
      print(binary_tag(MENU_TAG, body));
   }

   public final void menu(String attrs, String body)
   {
      print(binary_tag(MENU_TAG, attrs, body));
   }

   public final void menuOpen()
   {
      print(binary_tag_open(MENU_TAG));
   }

   public final void menuOpen(String attrs)
   {
      print(binary_tag_open(MENU_TAG, attrs));
   }

   public final void menuOpen(Hashtable attrs)
   {
      print(binary_tag_open(MENU_TAG, attrs));
   }

   public final void menuClose()
   {
      print(binary_tag_close(MENU_TAG));
   }

   public final void meta()
   {
      print(unary_tag(META_TAG));
   }

   /**
    * meta(HTTP_EQUIV("Refresh")+CONTENT("5")) writes <META HTTP-EQUIV="Refresh" CONTENT="5">.
    */
   public final void meta(String attrs)
   {
      print(unary_tag(META_TAG, attrs));
   }

   public final void meta(Hashtable attrs)
   {
      print(unary_tag(META_TAG, attrs));
   }

   public final void nextid()
   {
      print(unary_tag(NEXTID_TAG));
   }

   public final void nextid(String attrs)
   {
      print(unary_tag(NEXTID_TAG, attrs));
   }

   public final void nextid(Hashtable attrs)
   {
      print(unary_tag(NEXTID_TAG, attrs));
   }

   public final void nobr(String body)
   {
      print(binary_tag(NOBR_TAG, body));
   }

   public final void nobr(String attrs, String body)
   {
      print(binary_tag(NOBR_TAG, attrs, body));
   }

   public final void nobrOpen()
   {
      print(binary_tag_open(NOBR_TAG));
   }

   public final void nobrOpen(String attrs)
   {
      print(binary_tag_open(NOBR_TAG, attrs));
   }

   public final void nobrOpen(Hashtable attrs)
   {
      print(binary_tag_open(NOBR_TAG, attrs));
   }

   public final void nobrClose()
   {
      print(binary_tag_close(NOBR_TAG));
   }

   public final void noframes(String body)
   {
      print(binary_tag(NOFRAMES_TAG, body));
   }

   public final void noframes(String attrs, String body)
   {
      print(binary_tag(NOFRAMES_TAG, attrs, body));
   }

   public final void noframesOpen()
   {
      print(binary_tag_open(NOFRAMES_TAG));
   }

   public final void noframesOpen(String attrs)
   {
      print(binary_tag_open(NOFRAMES_TAG, attrs));
   }

   public final void noframesOpen(Hashtable attrs)
   {
      print(binary_tag_open(NOFRAMES_TAG, attrs));
   }

   public final void noframesClose()
   {
      print(binary_tag_close(NOFRAMES_TAG));
   }

   public final void ol(String body)
   {
      print(binary_tag(OL_TAG, body));
   }

   public final void ol(String attrs, String body)
   {
      print(binary_tag(OL_TAG, attrs, body));
   }

   public final void olOpen()
   {
      print(binary_tag_open(OL_TAG));
   }

   public final void olOpen(String attrs)
   {
      print(binary_tag_open(OL_TAG, attrs));
   }

   public final void olOpen(Hashtable attrs)
   {
      print(binary_tag_open(OL_TAG, attrs));
   }

   public final void olClose()
   {
      print(binary_tag_close(OL_TAG));
   }

   public final void option(String body)
   {
      print(binary_tag(OPTION_TAG, body));
   }

   /**
    * option(VALUE("1"), "One") writes <OPTION VALUE="1">One</OPTION>.
    */
   public final void option(String attrs, String body)
   {
      print(binary_tag(OPTION_TAG, attrs, body));
   }

   public final void optionOpen()
   {
      print(binary_tag_open(OPTION_TAG));
   }

   public final void optionOpen(String attrs)
   {
      print(binary_tag_open(OPTION_TAG, attrs));
   }

   public final void optionOpen(Hashtable attrs)
   {
      print(binary_tag_open(OPTION_TAG, attrs));
   }

   public final void optionClose()
   {
      print(binary_tag_close(OPTION_TAG));
   }

   /**
    * p("text") writes the paragraph with its closing </P> on the same line.
    */
   public final void p(String body)
   {
      print(binary_tag(P_TAG, body));
   }

   public final void p(String attrs, String body)
   {
      print(binary_tag(P_TAG, attrs, body));
   }

   public final void pOpen()
   {
      print(binary_tag_open(P_TAG));
   }

   public final void pOpen(String attrs)
   {
      print(binary_tag_open(P_TAG, attrs));
   }

   public final void pOpen(Hashtable attrs)
   {
      print(binary_tag_open(P_TAG, attrs));
   }

   public final void pClose()
   {
      print(binary_tag_close(P_TAG));
   }

   public final void param()
   {
      print(unary_tag(PARAM_TAG));
   }

   /**
    * param(NAME("speed")+VALUE("5")) writes <PARAM NAME="speed" VALUE="5">.
    */
   public final void param(String attrs)
   {
      print(unary_tag(PARAM_TAG, attrs));
   }

   public final void param(Hashtable attrs)
   {
      print(unary_tag(PARAM_TAG, attrs));
   }

   /**
    * PLAINTEXT goes through the unary builders, so only <PLAINTEXT> or its attrs form is printed,
    * and there is no close method.
    */
   public final void plaintext()
   {
      print(unary_tag(PLAINTEXT_TAG));
   }

   public final void plaintext(String attrs)
   {
      print(unary_tag(PLAINTEXT_TAG, attrs));
   }

   public final void plaintext(Hashtable attrs)
   {
      print(unary_tag(PLAINTEXT_TAG, attrs));
   }

   /**
    * A body with '\n' in it spans several physical lines on the stream and in the buffer, yet
    * print treats it as one line: a single Vector element whose length plus one is added to _size.
    */
   public final void pre(String body)
   {
      print(binary_tag(PRE_TAG, body));
   }

   public final void pre(String attrs, String body)
   {
      print(binary_tag(PRE_TAG, attrs, body));
   }

   public final void preOpen()
   {
      print(binary_tag_open(PRE_TAG));
   }

   public final void preOpen(String attrs)
   {
      print(binary_tag_open(PRE_TAG, attrs));
   }

   public final void preOpen(Hashtable attrs)
   {
      print(binary_tag_open(PRE_TAG, attrs));
   }

   public final void preClose()
   {
      print(binary_tag_close(PRE_TAG));
   }

   public final void s(String body)
   {
      print(binary_tag(S_TAG, body));
   }

   public final void s(String attrs, String body)
   {
      print(binary_tag(S_TAG, attrs, body));
   }

   public final void sOpen()
   {
      print(binary_tag_open(S_TAG));
   }

   public final void sOpen(String attrs)
   {
      print(binary_tag_open(S_TAG, attrs));
   }

   public final void sOpen(Hashtable attrs)
   {
      print(binary_tag_open(S_TAG, attrs));
   }

   public final void sClose()
   {
      print(binary_tag_close(S_TAG));
   }

   public final void samp(String body)
   {
      print(binary_tag(SAMP_TAG, body));
   }

   public final void samp(String attrs, String body)
   {
      print(binary_tag(SAMP_TAG, attrs, body));
   }

   public final void sampOpen()
   {
      print(binary_tag_open(SAMP_TAG));
   }

   public final void sampOpen(String attrs)
   {
      print(binary_tag_open(SAMP_TAG, attrs));
   }

   public final void sampOpen(Hashtable attrs)
   {
      print(binary_tag_open(SAMP_TAG, attrs));
   }

   public final void sampClose()
   {
      print(binary_tag_close(SAMP_TAG));
   }

   /**
    * option prints rather than returns, so a select whose options come from option calls is
    * written with selectOpen, those calls and selectClose, one line each.
    */
   public final void select(String body)
   {
      print(binary_tag(SELECT_TAG, body));
   }

   public final void select(String attrs, String body)
   {
      print(binary_tag(SELECT_TAG, attrs, body));
   }

   public final void selectOpen()
   {
      print(binary_tag_open(SELECT_TAG));
   }

   public final void selectOpen(String attrs)
   {
      print(binary_tag_open(SELECT_TAG, attrs));
   }

   public final void selectOpen(Hashtable attrs)
   {
      print(binary_tag_open(SELECT_TAG, attrs));
   }

   public final void selectClose()
   {
      print(binary_tag_close(SELECT_TAG));
   }

   public final void small(String body)
   {
      print(binary_tag(SMALL_TAG, body));
   }

   public final void small(String attrs, String body)
   {
      print(binary_tag(SMALL_TAG, attrs, body));
   }

   public final void smallOpen()
   {
      print(binary_tag_open(SMALL_TAG));
   }

   public final void smallOpen(String attrs)
   {
      print(binary_tag_open(SMALL_TAG, attrs));
   }

   public final void smallOpen(Hashtable attrs)
   {
      print(binary_tag_open(SMALL_TAG, attrs));
   }

   public final void smallClose()
   {
      print(binary_tag_close(SMALL_TAG));
   }

   public final void strike(String body)
   {
      print(binary_tag(STRIKE_TAG, body));
   }

   public final void strike(String attrs, String body)
   {
      print(binary_tag(STRIKE_TAG, attrs, body));
   }

   public final void strikeOpen()
   {
      print(binary_tag_open(STRIKE_TAG));
   }

   public final void strikeOpen(String attrs)
   {
      print(binary_tag_open(STRIKE_TAG, attrs));
   }

   public final void strikeOpen(Hashtable attrs)
   {
      print(binary_tag_open(STRIKE_TAG, attrs));
   }

   public final void strikeClose()
   {
      print(binary_tag_close(STRIKE_TAG));
   }

   public final void strong(String body)
   {
      print(binary_tag(STRONG_TAG, body));
   }

   public final void strong(String attrs, String body)
   {
      print(binary_tag(STRONG_TAG, attrs, body));
   }

   public final void strongOpen()
   {
      print(binary_tag_open(STRONG_TAG));
   }

   public final void strongOpen(String attrs)
   {
      print(binary_tag_open(STRONG_TAG, attrs));
   }

   public final void strongOpen(Hashtable attrs)
   {
      print(binary_tag_open(STRONG_TAG, attrs));
   }

   public final void strongClose()
   {
      print(binary_tag_close(STRONG_TAG));
   }

   public final void sub(String body)
   {
      print(binary_tag(SUB_TAG, body));
   }

   public final void sub(String attrs, String body)
   {
      print(binary_tag(SUB_TAG, attrs, body));
   }

   public final void subOpen()
   {
      print(binary_tag_open(SUB_TAG));
   }

   public final void subOpen(String attrs)
   {
      print(binary_tag_open(SUB_TAG, attrs));
   }

   public final void subOpen(Hashtable attrs)
   {
      print(binary_tag_open(SUB_TAG, attrs));
   }

   public final void subClose()
   {
      print(binary_tag_close(SUB_TAG));
   }

   public final void sup(String body)
   {
      print(binary_tag(SUP_TAG, body));
   }

   public final void sup(String attrs, String body)
   {
      print(binary_tag(SUP_TAG, attrs, body));
   }

   public final void supOpen()
   {
      print(binary_tag_open(SUP_TAG));
   }

   public final void supOpen(String attrs)
   {
      print(binary_tag_open(SUP_TAG, attrs));
   }

   public final void supOpen(Hashtable attrs)
   {
      print(binary_tag_open(SUP_TAG, attrs));
   }

   public final void supClose()
   {
      print(binary_tag_close(SUP_TAG));
   }

   public final void table(String body)
   {
      print(binary_tag(TABLE_TAG, body));
   }

   public final void table(String attrs, String body)
   {
      print(binary_tag(TABLE_TAG, attrs, body));
   }

   public final void tableOpen()
   {
      print(binary_tag_open(TABLE_TAG));
   }

   /**
    * tableOpen(BORDER("1")), trOpen(), td("a"), td("b"), trClose(), tableClose() writes six lines,
    * the first being <TABLE BORDER="1">.
    */
   public final void tableOpen(String attrs)
   {
      print(binary_tag_open(TABLE_TAG, attrs));
   }

   public final void tableOpen(Hashtable attrs)
   {
      print(binary_tag_open(TABLE_TAG, attrs));
   }

   public final void tableClose()
   {
      print(binary_tag_close(TABLE_TAG));
   }

   /**
    * td("a") writes <TD>a</TD>, while td(COLSPAN("2"), "a") writes <TD COLSPAN="2">a</TD>.
    */
   public final void td(String body)
   {
      print(binary_tag(TD_TAG, body));
   }

   public final void td(String attrs, String body)
   {
      print(binary_tag(TD_TAG, attrs, body));
   }

   public final void tdOpen()
   {
      print(binary_tag_open(TD_TAG));
   }

   public final void tdOpen(String attrs)
   {
      print(binary_tag_open(TD_TAG, attrs));
   }

   public final void tdOpen(Hashtable attrs)
   {
      print(binary_tag_open(TD_TAG, attrs));
   }

   public final void tdClose()
   {
      print(binary_tag_close(TD_TAG));
   }

   public final void textarea(String body)
   {
      print(binary_tag(TEXTAREA_TAG, body));
   }

   /**
    * textarea(NAME("t")+ROWS("4")+COLS("40"), "") writes an empty <TEXTAREA NAME="t" ROWS="4"
    * COLS="40"></TEXTAREA>. A non-empty body goes in unescaped.
    */
   public final void textarea(String attrs, String body)
   {
      print(binary_tag(TEXTAREA_TAG, attrs, body));
   }

   public final void textareaOpen()
   {
      print(binary_tag_open(TEXTAREA_TAG));
   }

   public final void textareaOpen(String attrs)
   {
      print(binary_tag_open(TEXTAREA_TAG, attrs));
   }

   public final void textareaOpen(Hashtable attrs)
   {
      print(binary_tag_open(TEXTAREA_TAG, attrs));
   }

   public final void textareaClose()
   {
      print(binary_tag_close(TEXTAREA_TAG));
   }

   public final void th(String body)
   {
      print(binary_tag(TH_TAG, body));
   }

   public final void th(String attrs, String body)
   {
      print(binary_tag(TH_TAG, attrs, body));
   }

   public final void thOpen()
   {
      print(binary_tag_open(TH_TAG));
   }

   public final void thOpen(String attrs)
   {
      print(binary_tag_open(TH_TAG, attrs));
   }

   public final void thOpen(Hashtable attrs)
   {
      print(binary_tag_open(TH_TAG, attrs));
   }

   public final void thClose()
   {
      print(binary_tag_close(TH_TAG));
   }

   /**
    * title("Home") writes <TITLE>Home</TITLE>. The static TITLE(String) is the attribute helper,
    * not this element.
    */
   public final void title(String body)
   {
      print(binary_tag(TITLE_TAG, body));
   }

   public final void title(String attrs, String body)
   {
      print(binary_tag(TITLE_TAG, attrs, body));
   }

   public final void titleOpen()
   {
      print(binary_tag_open(TITLE_TAG));
   }

   public final void titleOpen(String attrs)
   {
      print(binary_tag_open(TITLE_TAG, attrs));
   }

   public final void titleOpen(Hashtable attrs)
   {
      print(binary_tag_open(TITLE_TAG, attrs));
   }

   public final void titleClose()
   {
      print(binary_tag_close(TITLE_TAG));
   }

   /**
    * The body is text the caller builds, since td and th print rather than return;
    * tr("<TD>a</TD>") writes <TR><TD>a</TD></TR>.
    */
   public final void tr(String body)
   {
      print(binary_tag(TR_TAG, body));
   }

   public final void tr(String attrs, String body)
   {
      print(binary_tag(TR_TAG, attrs, body));
   }

   public final void trOpen()
   {
      print(binary_tag_open(TR_TAG));
   }

   public final void trOpen(String attrs)
   {
      print(binary_tag_open(TR_TAG, attrs));
   }

   public final void trOpen(Hashtable attrs)
   {
      print(binary_tag_open(TR_TAG, attrs));
   }

   public final void trClose()
   {
      print(binary_tag_close(TR_TAG));
   }

   public final void tt(String body)
   {
      print(binary_tag(TT_TAG, body));
   }

   public final void tt(String attrs, String body)
   {
      print(binary_tag(TT_TAG, attrs, body));
   }

   public final void ttOpen()
   {
      print(binary_tag_open(TT_TAG));
   }

   public final void ttOpen(String attrs)
   {
      print(binary_tag_open(TT_TAG, attrs));
   }

   public final void ttOpen(Hashtable attrs)
   {
      print(binary_tag_open(TT_TAG, attrs));
   }

   public final void ttClose()
   {
      print(binary_tag_close(TT_TAG));
   }

   public final void ul(String body)
   {
      print(binary_tag(UL_TAG, body));
   }

   /**
    * ul(TYPE(disc), body) puts the whole list on one line. ulOpen, li calls and ulClose give one
    * line per item.
    */
   public final void ul(String attrs, String body)
   {
      print(binary_tag(UL_TAG, attrs, body));
   }

   public final void ulOpen()
   {
      print(binary_tag_open(UL_TAG));
   }

   public final void ulOpen(String attrs)
   {
      print(binary_tag_open(UL_TAG, attrs));
   }

   public final void ulOpen(Hashtable attrs)
   {
      print(binary_tag_open(UL_TAG, attrs));
   }

   public final void ulClose()
   {
      print(binary_tag_close(UL_TAG));
   }

   public final void var(String body)
   {
      print(binary_tag(VAR_TAG, body));
   }

   public final void var(String attrs, String body)
   {
      print(binary_tag(VAR_TAG, attrs, body));
   }

   public final void varOpen()
   {
      print(binary_tag_open(VAR_TAG));
   }

   public final void varOpen(String attrs)
   {
      print(binary_tag_open(VAR_TAG, attrs));
   }

   public final void varOpen(Hashtable attrs)
   {
      print(binary_tag_open(VAR_TAG, attrs));
   }

   public final void varClose()
   {
      print(binary_tag_close(VAR_TAG));
   }

   /**
    * Writes <WBR> as a whole line, so unless _lineIsOpen is set, the break hint sits on its own
    * line between the surrounding text lines.
    */
   public final void wbr()
   {
      print(unary_tag(WBR_TAG));
   }

   public final void wbr(String attrs)
   {
      print(unary_tag(WBR_TAG, attrs));
   }

   public final void wbr(Hashtable attrs)
   {
      print(unary_tag(WBR_TAG, attrs));
   }

   /**
    * xmp(body) writes <XMP>body</XMP>, with the body passed through unchanged.
    */
   public final void xmp(String body)
   {
      print(binary_tag(XMP_TAG, body));
   }

   public final void xmp(String attrs, String body)
   {
      print(binary_tag(XMP_TAG, attrs, body));
   }

   public final void xmpOpen()
   {
      print(binary_tag_open(XMP_TAG));
   }

   public final void xmpOpen(String attrs)
   {
      print(binary_tag_open(XMP_TAG, attrs));
   }

   public final void xmpOpen(Hashtable attrs)
   {
      print(binary_tag_open(XMP_TAG, attrs));
   }

   /**
    * Like every close method, writes only the close tag; unlike htmlClose, it does not flush the
    * stream.
    */
   public final void xmpClose()
   {
      print(binary_tag_close(XMP_TAG));
   }

}
