/*
 * A TextView that draws its own marquee: one or more text segments, optionally led by a bitmap,
 * slide from right to left. One of the init methods must run first. It measures each segment with
 * its own Paint and sums the widths into contentWidth. It then derives the starting scrollX,
 * startX and resetX from the view width, or from the display width when the view is not laid out
 * yet. onDraw paints at startX - scrollX and, while running, adds speed to scrollX and invalidates
 * itself to animate frame by frame, stopping after lap loops. A click toggles scrolling.
 */
package happy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener {
	/**
	 * Used whenever a caller passes 0 as a colour.
	 */
	private static final int DEFAULT_COLOR = 0xFF9369C0;	// 默认画笔颜色

	public static final String TAG = AutoScrollTextView.class.getSimpleName();

	private String[] texts = new String[5];		// 文字
	private Bitmap bitmap = null;				// 位图
	private float totalTextWidth = 0f;			// 所有文字的长度
	private float textWidths[] = new float[5];	// 文字长度
	private float bitmapWidth = 0f;				// 图片长度
	/**
	 * Summed width of all segments plus the bitmap width, in pixels.
	 */
	private float contentWidth = 0;				// 整个文本区域长度（包括图片）
	private float viewWidth = 0;				// view的宽度
	/**
	 * Distance already scrolled; the content's left edge is drawn at startX - scrollX.
	 */
	private float scrollX = 0;
	private float baseline = 0f;				// y轴坐标
	private float bitmapY = 0f;					// 图片Y轴坐标
	private float startX = 0f;					// 起始点X轴坐标
	private float resetX = 0f;					// 重置点X轴坐标
	private boolean running = false;			// 滚动状态
	private float speed = 0.5f;					// 移动速度

	/**
	 * These array sizes are only defaults; the init methods replace texts, paints and textWidths.
	 */
	private Paint paints[] = new Paint[6];		// 画笔
	private int loopCount = 0;					// 已进行循环次数
	private int lap = 1;						// 循环次数
	public boolean isFinished = false;			// 是否结束循环
	
	private boolean initComplete = false;

	public AutoScrollTextView(Context context) {
		super(context);
		registerClick();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerClick();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerClick();
	}

	/**
	 * 注册点击事件自动滚动与停止滚动
	 */
	private void registerClick() {
		setOnClickListener(this);
	}

	/**
	 * @param capacity    添加文字条数
	 */
	public void initCapacity(int capacity) {
		// Resets every piece of scroll state and sets speed to 1, which differs from the field's
		// initial 0.5.
		texts = new String[capacity];
		viewWidth = 0;
		paints = new Paint[capacity];
		bitmap = null;
		totalTextWidth = 0f;
		textWidths = new float[capacity];
		bitmapWidth = 0f;
		contentWidth = 0;
		scrollX = 0;
		baseline = 0f;
		bitmapY = 0f;
		startX = 0f;
		resetX = 0f;
		running = false;
		speed = 1f;
		loopCount = 0;
		lap = 1;
		isFinished = false;
		initComplete = false;
	}

	/**
	 * @param text            设置文字显示(为null时取布局中的文字)
	 * @param color            颜色
	 */
	public void initSingleLine(WindowManager manager, String text, int color) {
		// Unlike the other init methods this does not call initCapacity; it writes only texts[0]
		// and uses the TextView's own Paint, so the colour change also applies to the view's
		// normal text paint.
		paints = new Paint[2];
		paints[0] = this.getPaint();

		if (text != null) {
			texts[0] = text;
		} else {
			texts[0] = this.getText().toString();
		}
		if (color != 0) {
			paints[0].setColor(color);
		} else {
			paints[0].setColor(DEFAULT_COLOR);
		}
		totalTextWidth = paints[0].measureText(texts[0]);

		// getWidth() is 0 before layout, so the display width stands in when a WindowManager is
		// given.
		viewWidth = this.getWidth();
		if (viewWidth == 0 && manager != null) {
			viewWidth = manager.getDefaultDisplay().getWidth();
		}

		this.contentWidth = totalTextWidth;
		// Starting with scrollX equal to contentWidth puts the text's left edge at viewWidth, just
		// off the right side.
		scrollX = contentWidth;
		startX = viewWidth + contentWidth;
		resetX = viewWidth + contentWidth * 2;
		// The baseline is placed one text size below the top padding.
		baseline = getTextSize() + getPaddingTop();
		
		initComplete = true;
	}

	/**
	 * @param bitmap    	 图标
	 * @param texts            文字显示(干扰元素请设置为null)
	 * @param colors        颜色 (干扰元素请设置为0)
	 * @param size            文字大小，0代表取控件bitmap全部高度(干扰元素请设置为0)
	 */
	public void initWithBitmap(WindowManager manager, Bitmap bitmap, String texts[], int colors[], int size[]) {
		// Mismatched array lengths make the call do nothing, leaving any earlier setup in place.
		if (texts.length == colors.length && texts.length == size.length) {
			initCapacity(texts.length);

			viewWidth = this.getWidth();
			if (viewWidth == 0 && manager != null) {
				viewWidth = manager.getDefaultDisplay().getWidth();
			}

			try {
				this.bitmap = bitmap;
				if (this.bitmap != null) {
					bitmapWidth = this.bitmap.getWidth();
				}
			} catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
			}

			// The caller's array is stored as is; null entries are skipped when drawing and keep a
			// width of 0, so they take no space.
			this.texts = texts;
			for (int i = 0; i < this.texts.length; i++) {
				if (this.texts[i] != null) {
					paints[i] = new Paint();
					if (colors[i] != 0) {
						paints[i].setColor(colors[i]);
					} else {
						paints[i].setColor(DEFAULT_COLOR);
					}

					// Text size: the given size, else the bitmap height; with no bitmap every
					// segment gets 20.
					if (bitmap != null) {
						if (size[i] != 0) {
							paints[i].setTextSize(size[i]);
						} else {
							if (this.bitmap != null) {
								paints[i].setTextSize(this.bitmap.getHeight());
							}
						}
					} else {
						paints[i].setTextSize(20);
					}

					// STROKE draws glyph outlines rather than filled letters.
					paints[i].setStyle(Paint.Style.STROKE);
					textWidths[i] = paints[i].measureText(this.texts[i]);

					totalTextWidth += textWidths[i];
				}
			}

			this.contentWidth = totalTextWidth + bitmapWidth;
			scrollX = contentWidth;
			startX = viewWidth + contentWidth;
			resetX = viewWidth + contentWidth * 2;
			// Top padding wins; otherwise the bitmap is centred with integer division, for example
			// (50 - 31) / 2 = 9.
			if (this.getPaddingTop() != 0) {
				bitmapY = this.getPaddingTop();
			} else {
				if (this.bitmap != null) {
					bitmapY = (this.getHeight() - this.bitmap.getHeight()) / 2;
				}
			}
			baseline = getTextSize() + getPaddingTop();
			
			initComplete = true;
		}
	}

	/**
	 * @param texts	    文字显示
	 * @param colors	颜色
	 * @param size		文字大小(0代表默认大小20)
	 */
	public void initTexts(WindowManager manager, String texts[], int colors[], int size[]) {
		// Same as initWithBitmap without a bitmap; a size of 0 means 20.
		if (texts.length == colors.length && texts.length == size.length) {
			initCapacity(texts.length);

			viewWidth = this.getWidth();
			if (viewWidth == 0 && manager != null) {
				viewWidth = manager.getDefaultDisplay().getWidth();
			}

			this.texts = texts;
			for (int i = 0; i < this.texts.length; i++) {
				if (this.texts[i] != null) {
					paints[i] = new Paint();
					if (colors[i] != 0) {
						paints[i].setColor(colors[i]);
					} else {
						paints[i].setColor(DEFAULT_COLOR);
					}

					if (size[i] != 0) {
						paints[i].setTextSize(size[i]);
					} else {
						paints[i].setTextSize(20);
					}

					paints[i].setStyle(Paint.Style.STROKE);
					textWidths[i] = paints[i].measureText(this.texts[i]);
					totalTextWidth += textWidths[i];
				}
			}

			this.contentWidth = totalTextWidth;
			scrollX = contentWidth;
			startX = viewWidth + contentWidth;
			resetX = viewWidth + contentWidth * 2;
			baseline = getTextSize() + getPaddingTop();
			
			initComplete = true;
		}
	}

	/**
	 * 开启滚动
	 */
	public void startScroll() {
		running = true;
		invalidate();
	}

	/**
	 * 停止滚动
	 */
	public void stopScroll() {
		running = false;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The multi-segment path needs at least two entries with the second non-null.
		// totalTextWidth is reused as the running x offset, so each segment starts after the
		// widths of those before it, after the bitmap when one is set.
		if (texts.length > 1 && texts[1] != null) {
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, startX - scrollX, bitmapY, null);
				totalTextWidth = 0;
				for (int i = 0; i < texts.length; i++) {
					if (texts[i] != null) {
						canvas.drawText(texts[i], startX - scrollX + bitmapWidth + totalTextWidth, baseline, paints[i]);
					}
					totalTextWidth += textWidths[i];
				}
			} else {
				totalTextWidth = 0;
				for (int i = 0; i < texts.length; i++) {
					if (texts[i] != null) {
						canvas.drawText(texts[i], startX - scrollX + totalTextWidth, baseline, paints[i]);
					}
					totalTextWidth += textWidths[i];
				}
			}
		} else if (texts[0] != null) {
			canvas.drawText(texts[0], startX - scrollX, baseline, paints[0]);
		} else {
			// Nothing is drawable, so scrolling stops.
			Canvas canvas1 = new Canvas();
			running = false;
		}
		if (running) {
			scrollX += speed;
			// Example with viewWidth 300 and contentWidth 100: startX is 400 and resetX 500.
			// scrollX runs from 100 (x = 300) past 500 (x below -100), then resets to 100 and
			// loopCount becomes 1.
			if (scrollX > resetX) {
				scrollX = contentWidth;
				loopCount ++;
			}
			// With lap 1, the second pass stops at scrollX 400, where x = 0 and the content rests
			// at the left edge.
			if (scrollX >= startX && loopCount == lap) {
				running = false;
				isFinished = true;
				loopCount = 0;
			}
			invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		if (running) {
			stopScroll();
		} else {
			startScroll();
		}
	}

	/** 获取速度 */
	public float getSpeed() {
		return speed;
	}

	/** 设置速度 */
	public void setSpeed(float speed) {
		// Pixels added to scrollX per drawn frame.
		this.speed = speed;
	}
	
	/** 设置循环次数 */
	public void setLap(int lap) {
		// Number of full passes before scrolling stops at the left edge; checked only when
		// loopCount reaches it exactly.
		this.lap = lap;
	}
	
	/** 获取设置的循环次数 */
	public int getLap() {
		return lap;
	}
	
	/** 获取运行状态 */
	public boolean getRunState() {
		return this.running;
	}
	
	/** 获取初始化状态 */
	public boolean getInitComplete() {
		return initComplete;
	}
}
