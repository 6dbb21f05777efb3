/*
 * Plays a live stream in a floating window drawn over other apps, with a KSY media player
 * rendering onto a SurfaceView kept in a WindowManager overlay. The first start intent supplies
 * the pull URL, live id, chat room and anchor. Start intents with action full or small attach or
 * resize the overlay, and exit stops the service. Dragging moves the window, and a tap shorter
 * than 300 ms stops the service and reopens VideoPlayerActivity with the same four values.
 * Completion or error releases the player and stops the service, and onDestroy also detaches the
 * overlay.
 */
package com.garlavio.p2p.live.audience.live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.garlavio.p2p.config.OdySysEnv;
import com.garlavio.p2p.live.R;

import java.io.IOException;

public class PlayerService extends Service {
	private static final String TAG = "PlayerService";
	// actions
	public static final String FULL_SCREEN = "full";
	public static final String SMALL_SCREEN = "small";
	public static final String EXIT_SERVICE = "exit";
	private WindowManager wm;

	/**
	 * Pixel size of the small window, also used by refresh and by the offset math in
	 * updateViewPosition.
	 */
	private int width = 480;
	private int height = 800;

	private WindowManager.LayoutParams params;

	private SurfaceView player_surface;

	private View view;
	/**
	 * Touch point inside the view at ACTION_DOWN, so a drag keeps the finger on the same spot of
	 * the window.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	private float x;
	private float y;
	// 按下时间
	private long time;
	private int statusBarHeight;
	/**
	 * Frame size recorded when the player is prepared; it stays zero until then, which keeps the
	 * size-change listener from acting early.
	 */
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;

	private KSYMediaPlayer ksyMediaPlayer;
	private SurfaceHolder mSurfaceHolder = null;

	// view是否已添加到窗口
	private boolean viewAdded = false;


	/**
	 * An empty mrl means no stream has been loaded yet, and onStart loads one only in that state.
	 */
	private String mrl = "";
	private String vid = "";
	private String chatroomId;
	private String anchorUserId;
	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
		// Playback starts only once async preparation finishes; scaling mode 2 is the same mode
		// reapplied on size and surface changes.
		public void onPrepared(IMediaPlayer mp) {
			mVideoWidth = ksyMediaPlayer.getVideoWidth();
			mVideoHeight = ksyMediaPlayer.getVideoHeight();
			ksyMediaPlayer.setVideoScalingMode(2);
			ksyMediaPlayer.start();
	     }

	};

	private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(IMediaPlayer mp, int percent) {
			long duration = ksyMediaPlayer.getDuration();
			long progress = duration * percent / 100;

		}
	};

	private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
		// Acts only after onPrepared has recorded a size. For example, prepared at 640x360 and
		// then reported at 1280x720, it stores the new size and reapplies the scaling mode.
		@Override
		public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
			if (mVideoWidth > 0 && mVideoHeight > 0) {
				if (width != mVideoWidth || height != mVideoHeight) {
					mVideoWidth = mp.getVideoWidth();
					mVideoHeight = mp.getVideoHeight();
					if (ksyMediaPlayer != null) {
						ksyMediaPlayer.setVideoScalingMode(2);
					}
				}
			}

		}
	};

	private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(IMediaPlayer mp) {
			Log.e(TAG, "onSeekComplete...............");
		}
	};

	private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(IMediaPlayer mp) {
			videoPlayEnd();
		}
	};

	private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
		public boolean onError(IMediaPlayer mp, int what, int extra) {
			switch (what) {
			case 1:
				Log.e(TAG, "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
				break;
			default:
				Log.e(TAG, "OnErrorListener, Error:" + what + ",extra:" + extra);
			}
			videoPlayEnd();
			return false;
		}
	};

	public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
		public boolean onInfo(IMediaPlayer mp, int what, int extra) {
			Log.d(TAG, "onInfo, what:" + what + ",extra:" + extra);
			return false;
		}
	};

	/**
	 * Nulling the player after release makes repeat calls harmless: stopSelf leads to onDestroy,
	 * which calls this again and then skips the release.
	 */
	private void videoPlayEnd() {
		if (ksyMediaPlayer != null) {
			ksyMediaPlayer.release();
			ksyMediaPlayer = null;
		}
		stopSelf();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The overlay view is built here but is only attached by the first refresh.
		view = LayoutInflater.from(this).inflate(R.layout.live_service_player, null);
		player_surface = view.findViewById(R.id.player_surface);
		mSurfaceHolder = player_surface.getHolder();
		player_surface.getHolder().addCallback(mSurfaceCallback);
		player_surface.setKeepScreenOn(true);



		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		params.width = width;
		params.height = height;
		// With RIGHT | TOP gravity, params.x counts leftward from the screen's right edge and
		// params.y downward from the top.
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 这行设置了该浮层的焦点为不可获取！！
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		player_surface.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
				x = event.getRawX();
				y = event.getRawY() - 25; // 25是系统状态栏的高度

				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release within 300 ms of the press counts as a tap, so the floating player
					// stops and the full player opens with the same stream and room.
					if (System.currentTimeMillis() - time < 300) {
						stopSelf();
						Intent intent = new Intent(PlayerService.this, VideoPlayerActivity.class);
						intent.putExtra("pullUrl", mrl);
						intent.putExtra("id", vid);
						intent.putExtra("chatroomId", chatroomId);
						intent.putExtra("anchorUserId", anchorUserId);
						// A Service is not an Activity context, so starting an activity from it
						// needs FLAG_ACTIVITY_NEW_TASK.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					mTouchStartX = mTouchStartY = 0;
				}

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Log.d("tag", "mTouchStartX" + mTouchStartX + "mTouchStartY" + mTouchStartY);
					mTouchStartX = event.getX();
					mTouchStartY = event.getY();
					time = System.currentTimeMillis();
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					updateViewPosition();
				}

				return true;
			}
		});

		// Create media player
		ksyMediaPlayer = new KSYMediaPlayer.Builder(getApplicationContext()).build();
		// Listeners are set before any data source is given, so preparation, completion and errors
		// all reach this service.
		ksyMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
		ksyMediaPlayer.setOnCompletionListener(mOnCompletionListener);
		ksyMediaPlayer.setOnPreparedListener(mOnPreparedListener);
		ksyMediaPlayer.setOnInfoListener(mOnInfoListener);
		ksyMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
		ksyMediaPlayer.setOnErrorListener(mOnErrorListener);
		ksyMediaPlayer.setOnSeekCompleteListener(mOnSeekCompletedListener);
		ksyMediaPlayer.setScreenOnWhilePlaying(true);
		ksyMediaPlayer.setBufferTimeMax(5);
	}

	private void refresh(boolean isFull) {
		// The first call only attaches the view with the params from onCreate, whatever isFull
		// says; later calls switch between full screen and the small size.
		if (viewAdded) {
			if (isFull) {
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.MATCH_PARENT;
			} else {
				params.width = width;
				params.height = height;
			}
			wm.updateViewLayout(view, params);
		} else {
			wm.addView(view, params);
			viewAdded = true;
		}
	}

	private void removeView() {
		// WindowManager rejects removing a view that is not attached, so the flag is checked
		// first.
		if (viewAdded) {
			wm.removeView(view);
			viewAdded = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		videoPlayEnd();
		removeView();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Restarted by the system without an intent: the stream it played is not known.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// An intent with none of the three actions, such as the first start, leaves the window
		// untouched.
		if (EXIT_SERVICE.equals(intent.getAction())) {
			stopSelf();
		} else if (FULL_SCREEN.equals(intent.getAction())) {
			refresh(true);
		} else if (SMALL_SCREEN.equals(intent.getAction())) {
			refresh(false);
		}
		// Service's default onStartCommand forwards to onStart, so for every start the stream
		// setup in onStart runs after the window action.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Only the first start gives the player its stream; later ones (full, small, exit) only
		// change the window.
		if (!"".equals(mrl)) {
			return;
		}
		mrl = intent.getStringExtra("pullUrl");
		vid = intent.getStringExtra("id");
		chatroomId = intent.getStringExtra("chatroomId");
		anchorUserId = intent.getStringExtra("anchorUserId");
		try {
			// prepareAsync returns at once, and playback begins in mOnPreparedListener. An
			// IOException is only logged, and the player stays unprepared.
			ksyMediaPlayer.setDataSource(mrl);
			ksyMediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 更新窗口的位置
	 */
	private void updateViewPosition() {
		// Places the window so the finger stays at mTouchStartX inside it, converted to a
		// right-edge offset. With a screen of 1080, width 480, raw x 700 and touch x 100, params.x
		// = 1080 - 480 - 700 + 100 = 0, so the window's right edge sits on the screen's edge.
		params.x = (int) (OdySysEnv.SCREEN_WIDTH - width - x + mTouchStartX);
		// y already has 25 taken off the raw y, so the window top lands mTouchStartY above the
		// finger.
		params.y = (int) (y - mTouchStartY);
		Log.d("tag", "x=====" + params.x + "y=====" + params.y);
		wm.updateViewLayout(view, params);
	}
	/**
	 * Gives the surface to the player while it exists and withdraws it when it is destroyed. Each
	 * step checks for null because videoPlayEnd may already have released the player.
	 */
	private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if (ksyMediaPlayer != null && ksyMediaPlayer.isPlaying()) {
				ksyMediaPlayer.setVideoScalingMode(2);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (ksyMediaPlayer != null) {
				ksyMediaPlayer.setDisplay(holder);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d(TAG, "surfaceDestroyed");
			if (ksyMediaPlayer != null) {
				ksyMediaPlayer.setDisplay(null);
			}
		}
	};
}
