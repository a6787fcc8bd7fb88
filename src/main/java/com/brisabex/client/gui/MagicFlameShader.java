/*
 * Draws a full-screen animated night sky over whatever is already in the framebuffer, using a GLSL
 * 150 vertex and fragment shader pair. render calls init lazily. init compiles and links the
 * shaders once and uploads a two-triangle quad, caching the program, VAO, VBO and uniform
 * locations in static fields. render then advances time, saves the GL state it is about to change,
 * draws the quad and puts that state back. A failed compile or link sets initFailed, so later
 * renders draw nothing until free deletes the GL objects and clears the flags.
 */
package com.brisabex.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.brisabex.BrisaBex;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * NightSkyShader
 *
 * Desenha em tela cheia um céu noturno animado: gradiente roxo, estrelas com
 * twinkle, estrelas cadentes, aura dourada sutil e vinheta.
 *
 * Geometria mínima: 2 triângulos em clipspace, sem matrizes.
 */
public class MagicFlameShader {

    /**
     * -1 means no linked program exists; render uses this value as its only readiness check before
     * touching GL state.
     */
    private static int  program  = -1;
    private static int  vao      = -1;
    private static int  vbo      = -1;
    private static float time    = 0;
    /**
     * Once true, init returns at once, so a broken shader is not recompiled and relogged every
     * frame; only free clears it.
     */
    private static boolean initFailed = false;

    // Uniform locations — cacheados após o link
    private static int uTime       = -1;
    /**
     * The fragment shader divides uResolution.x by uResolution.y to get an aspect ratio and scales
     * uv.x by it, which keeps stars and trails round on wide screens.
     */
    private static int uResolution = -1;

    // ── Vertex shader — screen quad, sem matrices ────────────────────────────
    private static final String VERT_SRC = """
        #version 150
        in vec2 Position;
        out vec2 vUV;
        void main() {
            vUV = Position * 0.5 + 0.5;
            gl_Position = vec4(Position, 0.0, 1.0);
        }
        """;

    // ── Fragment shader — céu, estrelas, estrelas cadentes, aura e vinheta ───
    private static final String FRAG_SRC = """
        #version 150
        uniform float uTime;
        uniform vec2  uResolution;
        out vec4 fragColor;
        in  vec2 vUV;
        float hash11(float n){return fract(sin(n)*43758.5453123);}
        vec2 hash21(float n){return fract(sin(vec2(n,n+1.0))*vec2(43758.5453,22578.1459));}
        float starGlow(vec2 uv,vec2 pos,float sz){float d=length(uv-pos);return sz/(d*d*800.0+sz);}
        void main(){
            vec2 uv=vUV;
            float aspect=uResolution.x/uResolution.y;
            vec2 uvA=vec2(uv.x*aspect,uv.y);
            vec3 col=mix(vec3(0.05,0.01,0.14),vec3(0.01,0.01,0.08),uv.y);
            col=mix(vec3(0.08,0.02,0.16),col,smoothstep(0.0,0.18,uv.y));
            float stars=0.0;
            for(int i=0;i<120;i++){
                float fi=float(i);
                vec2 sPos=hash21(fi+7.3);
                float sz=0.0003+hash11(fi)*0.0012;
                float twinkle=0.7+0.3*sin(uTime*1.5+fi*6.28);
                stars+=starGlow(uvA,vec2(sPos.x*aspect,sPos.y),sz)*twinkle;
            }
            col+=vec3(0.85,0.90,1.00)*clamp(stars,0.0,1.0);
            vec3 shootCol=vec3(0.0);
            for(int i=0;i<6;i++){
                float fi=float(i);float period=3.5+hash11(fi*3.1)*4.0;
                float offset=hash11(fi*7.7);
                float t=mod(uTime*0.4+offset*period,period)/period;
                float fadeIn=smoothstep(0.0,0.02,t)*smoothstep(0.55,0.45,t);
                if(fadeIn>0.001){
                    vec2 origin=vec2(hash11(fi*2.3)*aspect,0.6+hash11(fi*5.1)*0.35);
                    vec2 dir=normalize(vec2(0.6,-1.0));
                    float spd=0.5+hash11(fi*1.7)*0.4;
                    vec2 head=origin+dir*t*spd;
                    float tailLen=0.08+hash11(fi*4.4)*0.10;
                    vec2 tail=head-dir*tailLen;
                    vec2 pa=uvA-tail;vec2 ba=head-tail;
                    float h2=clamp(dot(pa,ba)/dot(ba,ba),0.0,1.0);
                    float dist=length(pa-ba*h2);
                    float trail=exp(-dist*600.0)*(0.5+0.5*h2);
                    float headGlow=exp(-length(uvA-head)*400.0);
                    vec3 sc=mix(vec3(1.0,0.85,0.4),vec3(1.0,1.0,1.0),headGlow);
                    shootCol+=sc*(trail+headGlow*2.0)*fadeIn*0.9;
                }
            }
            col+=shootCol;
            float aura=exp(-pow(length(uv-vec2(0.5,0.45))*2.8,2.0));
            col+=vec3(0.6,0.4,0.0)*aura*(0.06+0.03*sin(uTime*0.8));
            vec2 vig=uv*(1.0-uv.yx);
            col*=mix(0.3,1.0,pow(vig.x*vig.y*15.0,0.4));
            fragColor=vec4(col,1.0);
        }
        """;

    // ── Init ─────────────────────────────────────────────────────────────────
    private static void init() {
        // init is called on every render, so this guard makes each call after the first a no-op,
        // whether it succeeded or failed.
        if (program != -1 || initFailed) return;

        int vert = compileShader(GL20.GL_VERTEX_SHADER,   VERT_SRC);
        int frag = compileShader(GL20.GL_FRAGMENT_SHADER, FRAG_SRC);

        if (vert == -1 || frag == -1) {
            initFailed = true;
            return;
        }

        program = GL20.glCreateProgram();
        GL20.glAttachShader(program, vert);
        GL20.glAttachShader(program, frag);
        // The attribute must be bound before glLinkProgram to take effect, and index 0 must match
        // glEnableVertexAttribArray and glVertexAttribPointer below.
        GL20.glBindAttribLocation(program, 0, "Position");
        GL20.glLinkProgram(program);

        // On link failure the program and both shaders are deleted and initFailed is set, so
        // nothing half-built is used or retried.
        if (GL20.glGetProgrami(program, GL20.GL_LINK_STATUS) == GL11.GL_FALSE) {
            BrisaBex.LOGGER.error("[NNT] Shader link error: {}", GL20.glGetProgramInfoLog(program));
            GL20.glDeleteProgram(program);
            GL20.glDeleteShader(vert);
            GL20.glDeleteShader(frag);
            program = -1;
            initFailed = true;
            return;
        }

        // A linked program keeps its compiled code after its shader objects are deleted, so they
        // are not needed past this point.
        GL20.glDeleteShader(vert);
        GL20.glDeleteShader(frag);

        // Cacheia locations após link
        uTime       = GL20.glGetUniformLocation(program, "uTime");
        // A uniform that the compiler removes reports -1, and GL silently ignores glUniform calls
        // at location -1.
        uResolution = GL20.glGetUniformLocation(program, "uResolution");

        // 6 vértices = 2 triângulos cobrindo clipspace inteiro
        float[] verts = {
            -1,-1,  1,-1,  1, 1,
            -1,-1,  1, 1, -1, 1,
        };
        FloatBuffer buf = BufferUtils.createFloatBuffer(verts.length);
        // flip sets position 0 and limit 12, so glBufferData uploads all twelve floats (six x,y
        // pairs) and nothing else.
        buf.put(verts).flip();

        vao = GL30.glGenVertexArrays();
        vbo = GL20.glGenBuffers();
        // While the VAO is bound it records the enabled attribute 0 and its pointer into vbo: two
        // floats per vertex, tightly packed, starting at offset 0.
        GL30.glBindVertexArray(vao);
        GL20.glBindBuffer(GL15.GL_ARRAY_BUFFER, vbo);
        GL20.glBufferData(GL15.GL_ARRAY_BUFFER, buf, GL15.GL_STATIC_DRAW);
        GL20.glEnableVertexAttribArray(0);
        GL20.glVertexAttribPointer(0, 2, GL11.GL_FLOAT, false, 0, 0L);
        // Unbinding GL_ARRAY_BUFFER does not change what the VAO recorded; unbinding the VAO keeps
        // later game calls from altering it.
        GL20.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        GL30.glBindVertexArray(0);

        // time restarts at zero whenever the shader is rebuilt, for example after free followed by
        // a new render.
        time = 0;
        BrisaBex.LOGGER.info("[NNT] NightSkyShader iniciado.");
    }

    // ── Render ────────────────────────────────────────────────────────────────
    public static void render(float delta, int screenW, int screenH) {
        // The first render does all GL setup, so it must run on the thread that owns the GL
        // context.
        init();
        if (program == -1) return;

        // Multiplicador de velocidade da animação do céu
        time += delta * 0.05f;

        // Salva state GL
        int prevProgram = GL20.glGetInteger(GL20.GL_CURRENT_PROGRAM);
        // The program, VAO, three capability flags and the depth write mask are captured here
        // because render changes each of them and restores them below.
        int prevVao     = GL30.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);
        boolean wasDepth   = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        boolean wasBlend   = GL11.glIsEnabled(GL11.GL_BLEND);
        boolean wasCull    = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        boolean wasScissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        boolean wasDepthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);

        // Força state limpo — overlay sem 3D
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        // With blending off the quad's alpha of 1.0 simply replaces what was on screen. With depth
        // test and depth writes off, it is neither hidden by nor recorded in the depth buffer.
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_CULL_FACE);
        // Scissor is turned off so the quad covers the whole screen even if the caller left a clip
        // rectangle active.
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glDepthMask(false);

        GL20.glUseProgram(program);

        // Atualiza uniforms via locations cacheadas
        GL20.glUniform1f(uTime,       time);
        // The fragment shader divides by screenH, so a height of 0 gives a non-finite aspect and
        // broken output.
        GL20.glUniform2f(uResolution, screenW, screenH);

        // Desenha o quad
        GL30.glBindVertexArray(vao);
        // Six vertices are drawn as two triangles: (-1,-1),(1,-1),(1,1) and (-1,-1),(1,1),(-1,1),
        // which together cover all of clip space.
        GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 6);
        GL30.glBindVertexArray(0);

        // Restaura state do jogo
        GL30.glBindVertexArray(prevVao);
        // The program and VAO that were bound before the call are put back so the caller's
        // rendering continues unchanged.
        GL20.glUseProgram(prevProgram);

        // Both branches are needed because each flag was forced off above; only re-enabling would
        // not be enough to restore a flag that was originally on.
        if (wasDepth)      GL11.glEnable(GL11.GL_DEPTH_TEST);
        else               GL11.glDisable(GL11.GL_DEPTH_TEST);
        if (wasBlend)      GL11.glEnable(GL11.GL_BLEND);
        else               GL11.glDisable(GL11.GL_BLEND);
        if (wasCull)       GL11.glEnable(GL11.GL_CULL_FACE);
        else               GL11.glDisable(GL11.GL_CULL_FACE);
        if (wasScissor)    GL11.glEnable(GL11.GL_SCISSOR_TEST);
        else               GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glDepthMask(wasDepthMask);

        // Limpa o shader atual do RenderSystem
        com.mojang.blaze3d.systems.RenderSystem.setShader(() -> null);
    }

    // ── Liberação de recursos ─────────────────────────────────────────────────
    public static void free() {
        // Each handle is reset to -1 after deletion, so calling free twice is harmless and the
        // next render rebuilds everything.
        if (vbo     != -1) { GL20.glDeleteBuffers(vbo);          vbo     = -1; }
        if (vao     != -1) { GL30.glDeleteVertexArrays(vao);     vao     = -1; }
        if (program != -1) { GL20.glDeleteProgram(program);      program = -1; }
        // Clearing initFailed lets the next render try compiling again after a failure.
        initFailed = false;
        time = 0;
    }

    // ── Compilação ────────────────────────────────────────────────────────────
    private static int compileShader(int type, String src) {
        int id = GL20.glCreateShader(type);
        GL20.glShaderSource(id, src);
        GL20.glCompileShader(id);
        // On a compile error the info log is logged with the numeric GL shader type, the shader is
        // deleted, and -1 is returned, which init checks for.
        if (GL20.glGetShaderi(id, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE) {
            BrisaBex.LOGGER.error("[NNT] Shader compile error (type={}): {}",
                type, GL20.glGetShaderInfoLog(id));
            GL20.glDeleteShader(id);
            return -1;
        }
        return id;
    }
}
