/*
 * Builds five pages of face images: each holder inflates one item_face_viewpager view and exposes
 * its image cells face11 to face37 through getters that look each cell up once and then reuse it.
 * A setPage method gives a holder's cells a drawable and a bracketed text tag, and getFaceViewList
 * creates five fresh holders, one per page, in page order. Because the first getter call inflates
 * the view, a page method can run on a new holder with no prior setup. The holder on which
 * getFaceViewList is called only supplies the Context; its own view is not part of the returned
 * list.
 */
package cn.ralrator.live.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.ralrator.live.R;

import java.util.ArrayList;

public class FaceViewHolder {
    /**
     * Cells of the inflated page in three groups of seven, each null until its getter first finds
     * it by id and then reused.
     */
    private ImageView face11, face12,face13,face14,face15, face16,face17,
                        face21, face22,face23,face24,face25,face26,face27,
                        face31, face32,face33,face34,face35,face36,face37;

    /**
     * Inflated once per holder; every face getter searches inside it, so all cells of a holder
     * belong to the same page view.
     */
    private View contentView;
    /**
     * Used only for inflation and passed on unchanged to the holders getFaceViewList creates.
     */
    private Context context;

    public FaceViewHolder(Context context) {
        // Stores only the Context; no view is inflated until the first getter or page method runs.
        this.context = context;
    }

    /**
     * Returns a new list of five newly constructed holders, index 0 to 4 holding pages 1 to 5,
     * each with its own inflated view already filled by its page method. Nothing is kept between
     * calls, so every call inflates five more page views, and the holder this is called on is
     * neither filled nor included.
     */
    public ArrayList<FaceViewHolder> getFaceViewList(){
        ArrayList<FaceViewHolder> viewList = new ArrayList<>();
        FaceViewHolder holder1 = new FaceViewHolder(context);
        // Calling the page method right after construction is enough, since its first getter call
        // inflates the page view.
        holder1.setPage1FaceTag();
        FaceViewHolder holder2 = new FaceViewHolder(context);
        holder2.setPage2FaceTag();
        FaceViewHolder holder3 = new FaceViewHolder(context);
        holder3.setPage3FaceTag();
        FaceViewHolder holder4 = new FaceViewHolder(context);
        holder4.setPage4FaceTag();
        FaceViewHolder holder5 = new FaceViewHolder(context);
        holder5.setPage5FaceTag();
        viewList.add(holder1);
        viewList.add(holder2);
        viewList.add(holder3);
        viewList.add(holder4);
        viewList.add(holder5);
        return viewList;
    }

    /**
     * Suppresses the lint warning for passing a null parent to inflate; the returned view is
     * detached, so whoever shows the page must add it to a container itself.
     */
    @SuppressLint("InflateParams")
    public View getContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_face_viewpager, null);
        }
        return contentView;
    }

    /**
     * Like every face getter below, looks the cell up by id only on the first call and returns the
     * kept view afterwards; if the page layout lacks the id, null is returned and the lookup
     * repeats next time.
     */
    public ImageView getFace11() {
        if (face11 == null) {
            face11 = (ImageView) getContentView().findViewById(R.id.face11);
        }
        return face11;
    }

    public ImageView getFace12() {
        if (face12 == null) {
            face12 = (ImageView) getContentView().findViewById(R.id.face12);
        }
        return face12;
    }

    public ImageView getFace13() {
        if (face13 == null) {
            face13 = (ImageView) getContentView().findViewById(R.id.face13);
        }
        return face13;
    }

    public ImageView getFace14() {
        if (face14 == null) {
            face14 = (ImageView) getContentView().findViewById(R.id.face14);
        }
        return face14;
    }

    public ImageView getFace15() {
        if (face15 == null) {
            face15 = (ImageView) getContentView().findViewById(R.id.face15);
        }
        return face15;
    }

    public ImageView getFace16() {
        if (face16 == null) {
            face16 = (ImageView) getContentView().findViewById(R.id.face16);
        }
        return face16;
    }

    public ImageView getFace17() {
        if (face17 == null) {
            face17 = (ImageView) getContentView().findViewById(R.id.face17);
        }
        return face17;
    }

    public ImageView getFace21() {
        if (face21 == null) {
            face21 = (ImageView) getContentView().findViewById(R.id.face21);
        }
        return face21;
    }

    public ImageView getFace22() {
        if (face22 == null) {
            face22 = (ImageView) getContentView().findViewById(R.id.face22);
        }
        return face22;
    }

    public ImageView getFace23() {
        if (face23 == null) {
            face23 = (ImageView) getContentView().findViewById(R.id.face23);
        }
        return face23;
    }

    public ImageView getFace24() {
        if (face24 == null) {
            face24 = (ImageView) getContentView().findViewById(R.id.face24);
        }
        return face24;
    }

    public ImageView getFace25() {
        if (face25 == null) {
            face25 = (ImageView) getContentView().findViewById(R.id.face25);
        }
        return face25;
    }

    public ImageView getFace26() {
        if (face26 == null) {
            face26 = (ImageView) getContentView().findViewById(R.id.face26);
        }
        return face26;
    }

    public ImageView getFace27() {
        if (face27 == null) {
            face27 = (ImageView) getContentView().findViewById(R.id.face27);
        }
        return face27;
    }

    public ImageView getFace31() {
        if (face31 == null) {
            face31 = (ImageView) getContentView().findViewById(R.id.face31);
        }
        return face31;
    }

    public ImageView getFace32() {
        if (face32 == null) {
            face32 = (ImageView) getContentView().findViewById(R.id.face32);
        }
        return face32;
    }

    public ImageView getFace33() {
        if (face33 == null) {
            face33 = (ImageView) getContentView().findViewById(R.id.face33);
        }
        return face33;
    }

    public ImageView getFace34() {
        if (face34 == null) {
            face34 = (ImageView) getContentView().findViewById(R.id.face34);
        }
        return face34;
    }

    public ImageView getFace35() {
        if (face35 == null) {
            face35 = (ImageView) getContentView().findViewById(R.id.face35);
        }
        return face35;
    }

    public ImageView getFace36() {
        if (face36 == null) {
            face36 = (ImageView) getContentView().findViewById(R.id.face36);
        }
        return face36;
    }

    public ImageView getFace37() {
        if (face37 == null) {
            face37 = (ImageView) getContentView().findViewById(R.id.face37);
        }
        return face37;
    }

    /**
     * Fills page 1: all seven cells of the 1x group, all seven of the 2x group and face31 to
     * face36 of the 3x group, 20 cells in all, each with a drawable and a tag.
     */
    public void setPage1FaceTag() {
        // On a fresh holder this first getter call inflates the page view; the second call on the
        // same cell returns the kept view without searching again.
        getFace11().setImageResource(R.drawable.weixiao);
        // setTag attaches the bracketed string to the cell, so code holding only the view can read
        // it back with getTag.
        getFace11().setTag("[\u5fae\u7b11]");
        getFace12().setImageResource(R.drawable.piezui);
        getFace12().setTag("[\u6487\u5634]");
        getFace13().setImageResource(R.drawable.se);
        getFace13().setTag("[\u8272]");
        getFace14().setImageResource(R.drawable.fadai);
        getFace14().setTag("[\u53d1\u5446]");
        getFace15().setImageResource(R.drawable.deyi);
        getFace15().setTag("[\u5f97\u610f]");
        getFace16().setImageResource(R.drawable.liulei);
        getFace16().setTag("[\u6d41\u6cea]");
        getFace17().setImageResource(R.drawable.haixiu);
        getFace17().setTag("[\u5bb3\u7f9e]");
        
        // Second group, face21 to face27, all seven cells set.
        getFace21().setImageResource(R.drawable.bizui);
        getFace21().setTag("[\u95ed\u5634]");
        getFace22().setImageResource(R.drawable.shui);
        getFace22().setTag("[\u7761]");
        getFace23().setImageResource(R.drawable.daku);
        getFace23().setTag("[\u5927\u54ed]");
        getFace24().setImageResource(R.drawable.ganga);
        getFace24().setTag("[\u5c34\u5c2c]");
        getFace25().setImageResource(R.drawable.fanu);
        getFace25().setTag("[\u53d1\u6012]");
        getFace26().setImageResource(R.drawable.tiaopi);
        getFace26().setTag("[\u8c03\u76ae]");
        getFace27().setImageResource(R.drawable.ciya);
        getFace27().setTag("[\u5472\u7259]");
        
        // Third group sets face31 to face36 only; face37 keeps whatever the inflated layout gives
        // it, on this and every other page.
        getFace31().setImageResource(R.drawable.jingya);
        getFace31().setTag("[\u60ca\u8bb6]");
        getFace32().setImageResource(R.drawable.nanguo);
        getFace32().setTag("[\u96be\u8fc7]");
        getFace33().setImageResource(R.drawable.ku);
        getFace33().setTag("[\u9177]");
        getFace34().setImageResource(R.drawable.lenghan);
        getFace34().setTag("[\u51b7\u6c57]");
        getFace35().setImageResource(R.drawable.zhuakuang);
        getFace35().setTag("[\u6293\u72c2]");
        getFace36().setImageResource(R.drawable.tu);
        getFace36().setTag("[\u5410]");
    }

    /**
     * Fills page 2 in the same 20 cells and order as page 1 with different drawables and tags;
     * running it on a holder that already shows page 1 overwrites each of those 20 cells.
     */
    public void setPage2FaceTag() {
        getFace11().setImageResource(R.drawable.touxiao);
        getFace11().setTag("[\u5077\u7b11]");
        getFace12().setImageResource(R.drawable.keai);
        getFace12().setTag("[\u53ef\u7231]");
        getFace13().setImageResource(R.drawable.baiyan);
        getFace13().setTag("[\u767d\u773c]");
        getFace14().setImageResource(R.drawable.aoman);
        getFace14().setTag("[\u50b2\u6162]");
        getFace15().setImageResource(R.drawable.jie);
        getFace15().setTag("[\u9965\u997f]");
        getFace16().setImageResource(R.drawable.kun);
        getFace16().setTag("[\u56f0]");
        getFace17().setImageResource(R.drawable.jingkong);
        getFace17().setTag("[\u60ca\u6050]");
        
        getFace21().setImageResource(R.drawable.liuhan);
        getFace21().setTag("[\u6d41\u6c57]");
        getFace22().setImageResource(R.drawable.hanxiao);
        getFace22().setTag("[\u61a8\u7b11]");
        getFace23().setImageResource(R.drawable.dabing);
        getFace23().setTag("[\u5927\u5175]");
        getFace24().setImageResource(R.drawable.fendou);
        getFace24().setTag("[\u594b\u6597]");
        getFace25().setImageResource(R.drawable.zhouma);
        getFace25().setTag("[\u5492\u9a82]");
        getFace26().setImageResource(R.drawable.yiwen);
        getFace26().setTag("[\u7591\u95ee]");
        getFace27().setImageResource(R.drawable.xu);
        getFace27().setTag("[\u5618]");
        
        getFace31().setImageResource(R.drawable.yun);
        getFace31().setTag("[\u6655]");
        getFace32().setImageResource(R.drawable.zhemo);
        getFace32().setTag("[\u6298\u78e8]");
        getFace33().setImageResource(R.drawable.shuai);
        getFace33().setTag("[\u8870]");
        getFace34().setImageResource(R.drawable.kulou);
        getFace34().setTag("[\u9ab7\u9ac5]");
        getFace35().setImageResource(R.drawable.qiaoda);
        getFace35().setTag("[\u6572\u6253]");
        getFace36().setImageResource(R.drawable.zaijian);
        getFace36().setTag("[\u518d\u89c1]");
    }

    /**
     * Page 3, same 20-cell pattern as pages 1 and 2.
     */
    public void setPage3FaceTag() {
        getFace11().setImageResource(R.drawable.qiudale);
        getFace11().setTag("[\u7cd7\u5927\u4e86]");
        getFace12().setImageResource(R.drawable.weiqu);
        getFace12().setTag("[\u59d4\u5c48]");
        getFace13().setImageResource(R.drawable.xia);
        getFace13().setTag("[\u5413]");
        getFace14().setImageResource(R.drawable.yinxian);
        getFace14().setTag("[\u9634\u9669]");
        getFace15().setImageResource(R.drawable.youhengheng);
        getFace15().setTag("[\u53f3\u54fc\u54fc]");
        getFace16().setImageResource(R.drawable.zuohengheng);
        getFace16().setTag("[\u5de6\u54fc\u54fc]");
        getFace17().setImageResource(R.drawable.bishi);
        getFace17().setTag("[\u9119\u89c6]");
        
        getFace21().setImageResource(R.drawable.cahan);
        getFace21().setTag("[\u64e6\u6c57]");
        getFace22().setImageResource(R.drawable.guzhang);
        getFace22().setTag("[\u9f13\u638c]");
        getFace23().setImageResource(R.drawable.haqian);
        getFace23().setTag("[\u54c8\u6b20]");
        getFace24().setImageResource(R.drawable.huaixiao);
        getFace24().setTag("[\u574f\u7b11]");
        getFace25().setImageResource(R.drawable.kelian);
        getFace25().setTag("[\u53ef\u601c]");
        getFace26().setImageResource(R.drawable.qinqin);
        getFace26().setTag("[\u4eb2\u4eb2]");
        getFace27().setImageResource(R.drawable.koubi);
        getFace27().setTag("[\u62a0\u9f3b]");
        
        getFace31().setImageResource(R.drawable.kuaikule);
        getFace31().setTag("[\u5feb\u54ed\u4e86]");
        getFace32().setImageResource(R.drawable.zuqiu);
        getFace32().setTag("[\u8db3\u7403]");
        getFace33().setImageResource(R.drawable.aini);
        getFace33().setTag("[\u7231\u4f60]");
        getFace34().setImageResource(R.drawable.aixin);
        getFace34().setTag("[\u7231\u5fc3]");
        getFace35().setImageResource(R.drawable.baoquan);
        getFace35().setTag("[\u62b1\u62f3]");
        getFace36().setImageResource(R.drawable.caidao);
        getFace36().setTag("[\u83dc\u5200]");
    }

    /**
     * Page 4, again the same 20 cells.
     */
    public void setPage4FaceTag() {
        // Unlike the other tags, the first two on this page are plain ASCII text rather than
        // Unicode escapes.
        getFace11().setImageResource(R.drawable.no);
        getFace11().setTag("[NO]");
        getFace12().setImageResource(R.drawable.ok);
        getFace12().setTag("[OK]");
        getFace13().setImageResource(R.drawable.piaochong);
        getFace13().setTag("[\u74e2\u866b]");
        getFace14().setImageResource(R.drawable.pijiu);
        getFace14().setTag("[\u5564\u9152]");
        getFace15().setImageResource(R.drawable.pingpang);
        getFace15().setTag("[\u4e52\u4e53]");
        getFace16().setImageResource(R.drawable.qiang);
        getFace16().setTag("[\u5f3a]");
        getFace17().setImageResource(R.drawable.quantou);
        getFace17().setTag("[\u62f3\u5934]");
        
        getFace21().setImageResource(R.drawable.ruo);
        getFace21().setTag("[\u5f31]");
        getFace22().setImageResource(R.drawable.shandian);
        getFace22().setTag("[\u95ea\u7535]");
        getFace23().setImageResource(R.drawable.shengli);
        getFace23().setTag("[\u80dc\u5229]");
        getFace24().setImageResource(R.drawable.shiai);
        getFace24().setTag("[\u793a\u7231]");
        getFace25().setImageResource(R.drawable.taiyang);
        getFace25().setTag("[\u592a\u9633]");
        getFace26().setImageResource(R.drawable.woshou);
        getFace26().setTag("[\u63e1\u624b]");
        getFace27().setImageResource(R.drawable.xigua);
        getFace27().setTag("[\u897f\u74dc]");
        
        getFace31().setImageResource(R.drawable.yongbao);
        getFace31().setTag("[\u62e5\u62b1]");
        getFace32().setImageResource(R.drawable.yueliang);
        getFace32().setTag("[\u6708\u4eae]");
        getFace33().setImageResource(R.drawable.bianbian);
        getFace33().setTag("[\u4fbf\u4fbf]");
        getFace34().setImageResource(R.drawable.zhadan);
        getFace34().setTag("[\u70b8\u5f39]");
        getFace35().setImageResource(R.drawable.zhutou);
        getFace35().setTag("[\u732a\u5934]");
        getFace36().setImageResource(R.drawable.meigui);
        getFace36().setTag("[\u73ab\u7470]");
    }
    /**
     * Page 5 gives real faces to only ten cells, face11 to face17 and face21 to face23; the other
     * ten cells it sets get face_empty, so across the five pages 4 × 20 + 10 = 90 cells carry a
     * face.
     */
    public void setPage5FaceTag() {
        getFace11().setImageResource(R.drawable.chajin);
        getFace11().setTag("[\u5dee\u52b2]");
        getFace12().setImageResource(R.drawable.dangao);
        getFace12().setTag("[\u86cb\u7cd5]");
        getFace13().setImageResource(R.drawable.dao);
        getFace13().setTag("[\u5200]");
        getFace14().setImageResource(R.drawable.diaoxie);
        getFace14().setTag("[\u51cb\u8c22]");
        getFace15().setImageResource(R.drawable.fan);
        getFace15().setTag("[\u996d]");
        getFace16().setImageResource(R.drawable.gouyin);
        getFace16().setTag("[\u52fe\u5f15]");
        getFace17().setImageResource(R.drawable.kafei);
        getFace17().setTag("[\u5496\u5561]");
        
        getFace21().setImageResource(R.drawable.lanqiu);
        getFace21().setTag("[\u7bee\u7403]");
        getFace22().setImageResource(R.drawable.liwu);
        getFace22().setTag("[\u793c\u7269]");
        getFace23().setImageResource(R.drawable.xinsui);
        getFace23().setTag("[\u5fc3\u788e]");
        // From face24 onward each cell gets face_empty and a zero-length tag; the tag is still
        // set, not left null.
        getFace24().setImageResource(R.drawable.face_empty);
        getFace24().setTag("");
        getFace25().setImageResource(R.drawable.face_empty);
        getFace25().setTag("");
        getFace26().setImageResource(R.drawable.face_empty);
        getFace26().setTag("");
        getFace27().setImageResource(R.drawable.face_empty);
        getFace27().setTag("");
        
        // The 3x group is blanked the same way, face31 to face36.
        getFace31().setImageResource(R.drawable.face_empty);
        getFace31().setTag("");
        getFace32().setImageResource(R.drawable.face_empty);
        getFace32().setTag("");
        getFace33().setImageResource(R.drawable.face_empty);
        getFace33().setTag("");
        getFace34().setImageResource(R.drawable.face_empty);
        getFace34().setTag("");
        getFace35().setImageResource(R.drawable.face_empty);
        getFace35().setTag("");
        getFace36().setImageResource(R.drawable.face_empty);
        getFace36().setTag("");
    }

}
