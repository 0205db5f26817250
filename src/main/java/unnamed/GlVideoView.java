/*
 * A GL view that shows the player's video through an external texture: when its GL surface is
 * made, it makes the texture and its SurfaceTexture and hands it to the main thread (BackgroundTask
 * kind 9), which makes the Surface for the players in listeners and keeps both here; each frame
 * takes the latest video image and draws it over the whole view. Detached, it lets both go.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GlVideoView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String VERTEX = "attribute vec4 p;attribute vec2 t;uniform mat4 m;varying vec2 v;"
            + "void main(){gl_Position=p;v=(m*vec4(t,0.0,1.0)).xy;}";
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 v;uniform samplerExternalOES s;void main(){gl_FragColor=texture2D(s,v);}";
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final float[] transform = new float[16];
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private SurfaceTexture texture;
    private int program;

    public GlVideoView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // TaskRunner kind 11 detaches the players, then releases the texture and the surface.
        this.mainHandler.post(new TaskRunner(this, (byte) 11));
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(this.program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(this.program);
        this.texture = new SurfaceTexture(id[0]);
        this.texture.setOnFrameAvailableListener(t -> requestRender());
        this.mainHandler.post(new BackgroundTask(this, this.texture, (byte) 9));
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (this.texture == null) {
            return;
        }
        this.texture.updateTexImage();
        this.texture.getTransformMatrix(this.transform);
        GLES20.glUseProgram(this.program);
        int position = GLES20.glGetAttribLocation(this.program, "p");
        int coords = GLES20.glGetAttribLocation(this.program, "t");
        this.quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, this.quad);
        this.quad.position(2);
        GLES20.glVertexAttribPointer(coords, 2, GLES20.GL_FLOAT, false, 16, this.quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(coords);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(this.program, "m"), 1, false, this.transform, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
