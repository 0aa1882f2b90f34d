/*
 * Shows one voucher the user has acquired. onCreate copies the intent extras into a VoucherInfo
 * and fills the labels in the app font. It also formats the expiry text, draws the pin code as a
 * CODE_128 barcode through barcodeImageCreate and makeBitmap, and starts a Glide load of the icon.
 * The message type then picks either the barcode block or the plain pin block, so only one of the
 * two layouts is visible.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.model.VoucherInfo;

/******************************************************************************
Class HistoryUseDetailActivity : 사용자가 획득한 상품 정보를 보여 주는 페이지
 ******************************************************************************/
public class HistoryUseDetailActivity extends BaseActivity {
	/**
	 * Holds this activity; it is later passed to Glide.with as the request context.
	 */
	private Context mContext;
	private ProgressBar progressBar = null ;
	private VoucherInfo voucher = null ;

	/*******************************************************************************
	 * Function	makeBitmap<static> : 바코드를 생성하기 위해 쓰인다.
	 * @param	bm(BitMatrix):바코드 비트 행렬
	 * @return  Bitmap
	 ******************************************************************************/
	public static Bitmap makeBitmap(BitMatrix bm) {
		// Every matrix cell becomes one pixel: a set cell is painted opaque black and an unset
		// cell opaque white. A 600 by 120 matrix therefore takes 72,000 setPixel calls, all made
		// on the calling thread.
		int WHITE = 0xFFFFFFFF;
		int BLACK = 0xFF000000;
		int w = bm.getWidth();
		int h = bm.getHeight();
		// The bitmap has exactly the matrix's width and height. ARGB_8888 keeps the full 0xFF
		// alpha of both colour constants.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				bitmap.setPixel(x, y, bm.get(x, y) ? BLACK : WHITE);
			}
		}
		return bitmap;
	}

	/*******************************************************************************
	 * Function	barcodeImageCreate : 바코드 이미지 생성
	 * @param	contents(String):바코드값, barcodeFormat(BarcodeFormat):바코드타입
	 * @return  Bitmap
	 ******************************************************************************/
	public Bitmap barcodeImageCreate(String contents, BarcodeFormat barcodeFormat, int width, int height) {
		// A new writer is made on each call, and it dispatches to the encoder for the requested
		// barcodeFormat.
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		try {
			// An encoder that rejects the format or the contents throws, and both catch branches
			// fall through to the null return instead of reaching makeBitmap.
			BitMatrix bitMatrix = multiFormatWriter.encode(contents, barcodeFormat, width, height);
			return makeBitmap(bitMatrix);
		} catch (IllegalArgumentException e) { 
			// Unsupported format
		}  catch (WriterException e) {
			e.printStackTrace();
		}
		// Null is the only failure signal, so callers must check it; onCreate then leaves the
		// barcode ImageView untouched.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_use_detail);
		mContext	=	this;
		FirebaseAnalytics.getInstance(this);
		progressBar = findViewById(R.id.prog_goods) ;
		progressBar.bringToFront();
		// The voucher is built only from intent extras; nothing is loaded from storage or the
		// network here.
		voucher = new VoucherInfo();

			
		// 정보를 생성한다.
		Intent intent	= getIntent();
		// A missing "seq" extra gives 0, and each missing string extra gives null.
		voucher.iSeq			= intent.getIntExtra	("seq", 0);
		voucher.strIconUrl		= intent.getStringExtra	("imgurl");
		voucher.strBrandName	= intent.getStringExtra	("brandname");
		voucher.strGoodsName	= intent.getStringExtra	("goodname");
		voucher.strPinCode		= intent.getStringExtra	("epin");
		voucher.strBuyDate		= intent.getStringExtra	("buydate");
		voucher.strExpDate		= intent.getStringExtra	("exdate");
		voucher.strMsgType		= intent.getStringExtra	("msgtype");
		voucher.strDescript		= intent.getStringExtra	("desc");
		voucher.strModel		= intent.getStringExtra	("model");

		final ImageView ivIcon	= findViewById(R.id.iv_goods_img);
		final ImageView ivBarCode = findViewById(R.id.iv_barcode);
		ImageView ivBack	= findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvBarCodeText = findViewById(R.id.tv_barcode);
		tvBarCodeText.setTypeface(App.getFont(), Typeface.NORMAL);
		tvBarCodeText.setText(voucher.strPinCode);

        TextView tvPinCode = findViewById(R.id.tv_pin_no);
        tvPinCode.setTypeface(App.getFont(), Typeface.BOLD);
        tvPinCode.setText(voucher.strPinCode);

		TextView tvGoodsPinNoTitle = findViewById(R.id.tv_goods_pin_no_title);
        tvGoodsPinNoTitle.setTypeface(App.getFont(), Typeface.NORMAL);

		TextView tvGoodsTitle = findViewById(R.id.tv_goods_title);
		tvGoodsTitle.setTypeface(App.getFont(), Typeface.NORMAL);
		tvGoodsTitle.setText(voucher.strGoodsName);

		TextView tvBrand = findViewById(R.id.tv_brand);
		tvBrand.setTypeface(App.getFont(), Typeface.BOLD);
		tvBrand.setText(voucher.strBrandName);

		TextView tvGoodsBuyDateTitle = findViewById(R.id.tv_goods_buy_date_title);
        tvGoodsBuyDateTitle.setTypeface(App.getFont(), Typeface.NORMAL);

		TextView tvGoodsBuyDate = findViewById(R.id.tv_goods_buy_date);
		tvGoodsBuyDate.setTypeface(App.getFont(), Typeface.NORMAL);
		tvGoodsBuyDate.setText(voucher.strBuyDate);

		TextView tvGoodsExpDateTitle = findViewById(R.id.tv_goods_expir_date_title);
        tvGoodsExpDateTitle.setTypeface(App.getFont(), Typeface.NORMAL);

		String strExpDate = "";
		// Values shorter than 4 characters are treated as a day count. For example, "30" (length
		// 2) becomes "구입일로 부터 30 일", meaning 30 days from purchase. Longer values are shown as an
		// end value followed by " 일 까지", meaning until.
		if(voucher.strExpDate.length() < 4) {
			strExpDate += "구입일로 부터 ";
			strExpDate += voucher.strExpDate ;
			strExpDate += " 일";
		} else {
			strExpDate += voucher.strExpDate ;
			strExpDate += " 일 까지";
		}

		TextView tvGoodsExpDate = findViewById(R.id.tv_goods_expir_date);
		tvGoodsExpDate.setTypeface(App.getFont(), Typeface.NORMAL);
		tvGoodsExpDate.setText(strExpDate);

		TextView tvGoodsDescript = findViewById(R.id.tv_goods_descript);
		tvGoodsDescript.setTypeface(App.getFont(), Typeface.NORMAL);
		tvGoodsDescript.setText(voucher.strDescript);

        // 바코드 이미지 변환 : 바코드 값, 바코드 타입, 가로, 세로
		Bitmap bitmap = barcodeImageCreate(voucher.strPinCode, BarcodeFormat.CODE_128, 600, 120);
		if (bitmap != null) {
			ivBarCode.setImageBitmap(bitmap);
		}
		
		Glide.with(mContext)
			.load(voucher.strIconUrl)
			.into(ivIcon);
		// The progress bar is hidden right after the Glide request is issued. Glide loads
		// asynchronously, so the icon may appear later.
		progressBar.setVisibility(View.GONE) ;

		LinearLayout layoutBarCode = findViewById(R.id.ll_barcode);
		LinearLayout layoutPinCode = findViewById(R.id.ll_pin_code);

		// Only "mms", in any letter case, shows the barcode layout; every other message type shows
		// the pin code layout instead.
		if(voucher.strMsgType.equalsIgnoreCase("mms")) {
			layoutBarCode.setVisibility(View.VISIBLE);
			layoutPinCode.setVisibility(View.GONE);
		} else {
			layoutBarCode.setVisibility(View.GONE);
			layoutPinCode.setVisibility(View.VISIBLE);
		}
	}
}
