/*
 * A GL view that is its own renderer and draws only on request: a new camera frame, setBitmap or
 * capture each trigger one onDrawFrame. onSurfaceCreated builds two programs from one fragment
 * source, an external-texture one for the camera and a 2D one for the photo, plus the
 * SurfaceTexture the camera previews into. resumeCamera joins the open camera to that texture, and
 * it is called both after startCamera and after surface creation, so whichever happens last makes
 * the link. onDrawFrame draws loadedImage if set, otherwise the camera frame, letterboxed and
 * turned, with the public effect fields as uniforms, then reads the picture back if a capture is
 * pending. Those fields are written on the UI thread and read on the GL thread.
 */
package com.di.dslr.Cameradata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// Draws the camera preview (or the picked photo) with the tilt-shift effect
public class CameraView extends GLSurfaceView implements
		GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

	/**
	 * Only the quad is turned by uRotation; texture coordinates come from the unturned corner,
	 * mapped from -1..1 to 0..1 and through uTexMatrix, so the picture turns with the quad.
	 */
	private static final String VERTEX_SHADER = "attribute vec2 aPosition;\n"
			+ "uniform mat2 uRotation;\n"
			+ "uniform mat4 uTexMatrix;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  gl_Position = vec4(uRotation * aPosition, 0.0, 1.0);\n"
			+ "  vTexCoord = (uTexMatrix * vec4(aPosition * 0.5 + 0.5, 0.0, 1.0)).xy;\n"
			+ "}\n";

	// Sharp band around focusPosition (screen y, -1..1), blurred outside, then saturation
	private static final String FRAGMENT_SHADER = "precision mediump float;\n"
			+ "uniform SAMPLER uTexture;\n"
			+ "uniform float uFocusPosition;\n"
			+ "uniform float uFocusRange;\n"
			+ "uniform float uBlurRadius;\n"
			+ "uniform float uSaturation;\n"
			+ "uniform float uHeight;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  float y = gl_FragCoord.y / uHeight * 2.0 - 1.0;\n"
			+ "  float radius = uBlurRadius * smoothstep(uFocusRange, uFocusRange + 0.5, abs(y - uFocusPosition));\n"
			+ "  vec4 color = texture2D(uTexture, vTexCoord);\n"
			+ "  for (int i = 1; i < 32; i++) {\n"
			+ "    float r = sqrt(float(i) / 32.0) * radius;\n"
			+ "    float a = float(i) * 2.39996;\n"
			+ "    color += texture2D(uTexture, vTexCoord + r * vec2(cos(a), sin(a)));\n"
			+ "  }\n"
			+ "  color /= 32.0;\n"
			+ "  float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
			+ "  gl_FragColor = vec4(mix(vec3(gray), color.rgb, uSaturation), 1.0);\n"
			+ "}\n";

	// Bitmap rows run top down, texture rows bottom up
	private static final float[] IMAGE_MATRIX = { 1, 0, 0, 0, 0, -1, 0, 0, 0,
			0, 1, 0, 0, 1, 0, 1 };

	/**
	 * setBitmap shrinks a longer side than this before drawing.
	 */
	private static final int MAX_SIZE = 2048; // Largest texture side drawn

	/**
	 * Static, so the camera handle is shared by every instance; stopCamera sets it back to null.
	 */
	public static Camera camera;
	/**
	 * startCamera takes this modulo the camera count; with two cameras an id of 3 opens camera 1.
	 */
	public int cameraId = 0;
	public int rotation = 0; // Preview rotation in degrees, clockwise
	/**
	 * The shader compares it with gl_FragCoord over the whole surface, so -1 is the surface's
	 * bottom edge and 1 its top.
	 */
	public float focusPosition;
	public float focusRange;
	/**
	 * In texture coordinates, where 1 spans the whole texture; the shader samples up to this far
	 * from each pixel.
	 */
	public float blurRadius;
	/**
	 * The shader mixes gray and colour by this value: 0 gives gray, 1 the colour unchanged, and
	 * values above 1 push past the colour.
	 */
	public float saturation;
	public Bitmap sourceBitmap; // Picked photo
	/**
	 * Either sourceBitmap itself or a copy scaled down to MAX_SIZE; onDrawFrame uploads it
	 * whenever the object changes.
	 */
	public Bitmap loadedImage; // Picked photo as drawn
	public boolean overlayShown = false;

	/**
	 * Volatile because onSurfaceCreated sets it on the GL thread while resumeCamera reads it on
	 * the UI thread.
	 */
	private volatile SurfaceTexture surfaceTexture;
	/**
	 * The texture the camera currently previews into; resumeCamera skips a texture that is already
	 * attached.
	 */
	private SurfaceTexture attachedTexture;
	private int cameraOrientation;
	private int previewWidth;
	private int previewHeight;
	private ShutterClickListener captureListener;
	/**
	 * The bitmap last uploaded to imageTexture, compared by identity. It is reset in
	 * onSurfaceCreated because a new context starts with an empty texture.
	 */
	private Bitmap uploadedImage;
	private int cameraProgram;
	private int imageProgram;
	private int imageTexture;
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Filled each frame, either from IMAGE_MATRIX or from the camera frame's transform.
	 */
	private final float[] texMatrix = new float[16];
	/**
	 * The four corners in triangle-strip order, in a direct buffer in native order so GL can read
	 * it.
	 */
	private final FloatBuffer quad = ByteBuffer.allocateDirect(8 * 4)
			.order(ByteOrder.nativeOrder()).asFloatBuffer()
			.put(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 });

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setRenderer(this);
		// With this mode a frame is drawn only after requestRender, not continuously.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * Passing null clears both fields, so the next frame shows the camera preview again.
	 */
	public void setBitmap(Bitmap bitmap) {
		sourceBitmap = bitmap;
		loadedImage = bitmap;
		// Example: a 3000x10 photo gives scale 2048/3000, about 0.683, so it is drawn at 2048x7
		// while sourceBitmap keeps the full size.
		if (bitmap != null
				&& Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_SIZE) {
			float scale = (float) MAX_SIZE
					/ Math.max(bitmap.getWidth(), bitmap.getHeight());
			loadedImage = Bitmap.createScaledBitmap(bitmap,
					Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		}
		requestRender();
	}

	public void loadVideo(Uri uri) throws IOException {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(getContext(), uri);
			// Shows one frame of the video as a still photo.
			setBitmap(retriever.getFrameAtTime());
		} finally {
			// Runs even when setDataSource throws, so the retriever is always released.
			retriever.release();
		}
	}

	/**
	 * With no cameras, or when opening fails, this returns with camera still null.
	 */
	public void startCamera() {
		int count = Camera.getNumberOfCameras();
		if (count == 0) {
			return;
		}
		// Wraps a counter that keeps growing back into the range of existing camera ids.
		int id = cameraId % count;
		try {
			camera = Camera.open(id);
		} catch (RuntimeException e) {
			e.printStackTrace(); // In use or not permitted
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(id, info);
		cameraOrientation = info.orientation;
		// The preview size is used in onDrawFrame to fit the frame's aspect ratio.
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		// Cleared so resumeCamera attaches the newly opened camera even to the same texture.
		attachedTexture = null;
		resumeCamera();
	}

	/**
	 * Does nothing when no camera is open.
	 */
	public void stopCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	// Sends the preview to the GL texture once both exist
	public void resumeCamera() {
		// A local copy, since the GL thread can replace the field at any time.
		SurfaceTexture texture = surfaceTexture;
		// Returns until both a camera and a texture exist, and does nothing if the link has
		// already been made.
		if (camera == null || texture == null || texture == attachedTexture) {
			return;
		}
		try {
			// The preview is restarted so it runs on the new texture.
			camera.stopPreview();
			camera.setPreviewTexture(texture);
			camera.startPreview();
			attachedTexture = texture;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Reads back the next drawn frame and hands it to the listener
	void capture(ShutterClickListener listener) {
		// onDrawFrame takes the listener and clears it after the next draw; a second call made
		// before that draw replaces the first listener.
		captureListener = listener;
		requestRender();
	}

	@Override
	public void onFrameAvailable(SurfaceTexture texture) {
		// May be called on any thread; requestRender accepts that.
		requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs for each new GL context, so every GL object is built again here.
		cameraProgram = createProgram(true);
		imageProgram = createProgram(false);
		int[] textures = new int[2];
		GLES20.glGenTextures(2, textures, 0);
		// textures[0] is the camera's external texture and textures[1] the photo's 2D texture.
		bindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
		bindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
		imageTexture = textures[1];
		uploadedImage = null;
		SurfaceTexture texture = new SurfaceTexture(textures[0]);
		texture.setOnFrameAvailableListener(this);
		surfaceTexture = texture;
		// Camera calls belong on the UI thread, so attaching is posted there rather than done on
		// the GL thread.
		post(new Runnable() {
			@Override
			public void run() {
				resumeCamera();
			}
		});
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Used for the viewport and as uHeight in the shader.
		surfaceWidth = width;
		surfaceHeight = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// The first viewport covers the whole surface, so the clear also blacks out the letterbox
		// bars.
		GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		Bitmap image = loadedImage;
		int program, angle, width, height;
		if (image != null) {
			program = imageProgram;
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTexture);
			// Uploads only when a different bitmap object is set, not on every frame.
			if (image != uploadedImage) {
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
				uploadedImage = image;
			}
			System.arraycopy(IMAGE_MATRIX, 0, texMatrix, 0, 16);
			angle = 0;
			width = image.getWidth();
			height = image.getHeight();
		} else {
			program = cameraProgram;
			// Latches the newest camera frame; its transform maps the quad's coordinates onto that
			// frame.
			surfaceTexture.updateTexImage();
			surfaceTexture.getTransformMatrix(texMatrix);
			// Sensor orientation plus the user's turn; for example 90 + 180 draws at 270 degrees.
			angle = cameraOrientation + rotation;
			width = previewWidth;
			height = previewHeight;
		}

		// Fit the picture, turned by angle, into the surface
		if (angle % 180 != 0) {
			// At 90 or 270 degrees the picture lies sideways, so its width and height swap before
			// fitting.
			int w = width;
			width = height;
			height = w;
		}
		// Example: a 1920x1080 preview at 90 degrees becomes 1080x1920. On a 1080x2000 surface the
		// scale is min(1, 1.04) = 1, so w = 1080, h = 1920, x = 0, y = 40.
		float scale = Math.min((float) surfaceWidth / width,
				(float) surfaceHeight / height);
		int w = Math.round(width * scale);
		int h = Math.round(height * scale);
		int x = (surfaceWidth - w) / 2;
		int y = (surfaceHeight - h) / 2;
		GLES20.glViewport(x, y, w, h);

		GLES20.glUseProgram(program);
		int position = GLES20.glGetAttribLocation(program, "aPosition");
		GLES20.glEnableVertexAttribArray(position);
		// put() left the position at the end of the buffer, and GL reads from the current
		// position.
		quad.position(0);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0,
				quad);
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));
		// GL reads the array column-major, so a point (x, y) goes to (x cos + y sin, y cos - x
		// sin); at 90 degrees (1, 0) becomes (0, -1), a clockwise turn.
		GLES20.glUniformMatrix2fv(uniform(program, "uRotation"), 1, false,
				new float[] { cos, -sin, sin, cos }, 0);
		GLES20.glUniformMatrix4fv(uniform(program, "uTexMatrix"), 1, false,
				texMatrix, 0);
		// In the fragment shader, pixels within focusRange of focusPosition are sharp. Blur grows
		// to the full blurRadius at focusRange + 0.5. Each pixel averages itself and 31 samples
		// spread around it. Example: position -0.1 and range 0.1 keep rows -0.2..0 sharp.
		GLES20.glUniform1f(uniform(program, "uFocusPosition"), focusPosition);
		GLES20.glUniform1f(uniform(program, "uFocusRange"), focusRange);
		GLES20.glUniform1f(uniform(program, "uBlurRadius"), blurRadius);
		GLES20.glUniform1f(uniform(program, "uSaturation"), saturation);
		// The surface height rather than the viewport height, so band positions are measured over
		// the whole surface.
		GLES20.glUniform1f(uniform(program, "uHeight"), surfaceHeight);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		final ShutterClickListener listener = captureListener;
		// With an empty viewport the listener stays set until a later frame can be read.
		if (listener != null && w > 0 && h > 0) {
			captureListener = null;
			ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4);
			// Reads only the drawn viewport, so the letterbox bars are not included.
			GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA,
					GLES20.GL_UNSIGNED_BYTE, pixels);
			Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			frame.copyPixelsFromBuffer(pixels);
			// glReadPixels returns the bottom row first, so the rows are flipped to match bitmap
			// order.
			Matrix flip = new Matrix();
			flip.preScale(1, -1);
			final Bitmap picture = Bitmap.createBitmap(frame, 0, 0, w, h, flip,
					false);
			// The listener is called on the UI thread, not the GL thread.
			post(new Runnable() {
				@Override
				public void run() {
					listener.onPictureTaken(picture);
				}
			});
		}
	}

	private static int uniform(int program, String name) {
		return GLES20.glGetUniformLocation(program, name);
	}

	/**
	 * Linear filtering and edge clamping, so blur samples taken past an edge repeat the border
	 * pixels.
	 */
	private static void bindTexture(int target, int texture) {
		GLES20.glBindTexture(target, texture);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER,
				GLES20.GL_LINEAR);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER,
				GLES20.GL_LINEAR);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S,
				GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T,
				GLES20.GL_CLAMP_TO_EDGE);
	}

	/**
	 * The SAMPLER placeholder becomes the sampler type each texture needs. The external version
	 * also needs its extension line at the very top.
	 */
	private static int createProgram(boolean external) {
		String fragment = FRAGMENT_SHADER.replace("SAMPLER",
				external ? "samplerExternalOES" : "sampler2D");
		if (external) {
			fragment = "#extension GL_OES_EGL_image_external : require\n"
					+ fragment;
		}
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program,
				loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program,
				loadShader(GLES20.GL_FRAGMENT_SHADER, fragment));
		GLES20.glLinkProgram(program);
		return program;
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
