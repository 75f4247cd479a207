/*
 * Adapts one wrapped object, chosen by the constructor, to many unrelated callback and writer
 * interfaces. These uses are protobuf field encoding for two writer types, balancing a stack of
 * byte strings, mapping key events to integer command codes, forwarding menu callbacks, wrapping
 * camera sessions and devices per API level, pager scroll queries, starting text selection,
 * logging profile-install results and deleting old database events. Methods that use target cast
 * it to the type they expect, so each works only on an instance built around that type, and a
 * mismatch fails with ClassCastException. Where one method serves several uses, kind picks the
 * branch. The group and message writers hand the nested schema the back-link that the writer
 * constructors store in the output object.
 */
package app.wrapper;

import A.F0_2;
import A.d0_2;

import R1.s0_2;

import S3.U4_2;
import S3.s6;

import W.m0_2;

import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.X0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r0_2;
import com.google.crypto.tink.shaded.protobuf.p0;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import app.layout.l0_2;

import h.O_2;

import i0.N_2;
import i0.X_2;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import n.M0_2;
import n.f0_2;
import n.s1_2;
import n.w1_2;

import app.ui.text.W_2;

import o1.Z_2;

import t.A0_2;
import t.e0_2;

import u1.S_2;

/**
 * Every interface method lives on this one class; which of them make sense depends on what target
 * holds, and the empty overrides do nothing for any kind.
 */
public class TaggedWrapper implements X0_2, d0.k_2, N_2, l0.z_2, M0_2, m.y_2, m.k_2, f0_2, q2.c_2, G.c_2, A0_2, u1.t_2, y3.b_2 {
    // Selects which of the implemented behaviours this instance provides.
    public final int kind;
    /**
     * Set once by a constructor and final: an ArrayDeque, a writer, a menu presenter, a view, a
     * function, a camera wrapper or another object, as the constructor used decides.
     */
    public final Object target;

    /**
     * Any kind other than 19 gets an empty ArrayDeque, the stack pushByteString works on; kind 19
     * stores the MlKitComponentDiscoveryService class object instead.
     */
    public TaggedWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.target = new ArrayDeque();
                break;
            case 19:
                this.target = MlKitComponentDiscoveryService.class;
        }
    }

    /**
     * Kind 4 around the shaded writer; storing this wrapper in output.a means writeGroupField and
     * writeMessageField pass this same wrapper to the schema.
     */
    public TaggedWrapper(com.google.crypto.tink.shaded.protobuf.q_2 output) {
        this.kind = 4;
        com.google.crypto.tink.shaded.protobuf.I_2.a(output, "output");
        this.target = output;
        output.a = this;
    }

    /**
     * Stores any target under the given kind with no checks, so the caller must pair the kind with
     * a target of the type the chosen methods cast to.
     */
    public TaggedWrapper(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    /**
     * Kind 22: from API 28 the session is wrapped with a null second argument; on older releases
     * the handler is first wrapped and passed along with the session.
     */
    public TaggedWrapper(CameraCaptureSession cameraCaptureSession, Handler handler) {
        this.kind = 22;
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = new u.k_2(cameraCaptureSession, null);
        } else {
            u.l_2 handlerExecutor = new u.l_2(handler);
            this.target = new F0_2(cameraCaptureSession, handlerExecutor);
        }
    }

    /**
     * Kind 24: on API 28 and later a null device throws NullPointerException at once through
     * Objects.requireNonNull, while the older path passes the device on as given together with the
     * wrapped handler.
     */
    public TaggedWrapper(CameraDevice cameraDevice, Handler handler) {
        this.kind = 24;
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = new u.r_2(Objects.requireNonNull(cameraDevice), null);
        } else {
            u.s_2 handlerExecutor = new u.s_2(handler);
            this.target = new u.q_2(cameraDevice, handlerExecutor);
        }
    }

    /**
     * Kind 15 around a node; size is not stored. The getClass() call throws NullPointerException
     * if the static field it is called on is null, so the constructor fails early in that case.
     */
    public TaggedWrapper(n0.h_2 node, long size) {
        this.kind = 15;
        this.target = node;
        N0.e_2.b.getClass();
    }

    /**
     * Kind 1 for the other writer type; as with the shaded constructor, output.a is set to this
     * wrapper, which writeRepeatedGroup and writeRepeatedMessage hand to the schema.
     */
    public TaggedWrapper(r0_2 output) {
        this.kind = 1;
        Charset charset = com.google.android.gms.internal.mlkit_vision_barcode_bundled.M0_2.a;
        this.target = output;
        output.a = this;
    }

    private final void reset() {
    }

    /**
     * Returns a kind-27 wrapper only on API 33 or later and only when the characteristics report
     * dynamic-range profiles; in every other case, including a null profile value, it returns the
     * shared v.d_2.a instance rather than null.
     */
    public static TaggedWrapper fromCameraCharacteristics(u.n_2 characteristics) {
        TaggedWrapper taggedWrapper = null;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles) characteristics.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles != null) {
                U4_2.e("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", sdkInt >= 33);
                taggedWrapper = new TaggedWrapper(new v.c_2(dynamicRangeProfiles), 27);
            }
        }
        return taggedWrapper == null ? v.d_2.a : taggedWrapper;
    }

    public Object collectSuspend(Function2 block, Continuation continuation) {
        Object result = ((e0.G_2) this.target).e(m0_2.Default, block, continuation);
        // Passing COROUTINE_SUSPENDED through unchanged tells the coroutine machinery the call has
        // not finished; any other result is dropped and Unit returned, so callers never see the
        // inner value.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps a key event to an integer command code, with 0 meaning no match. Kind 7 treats target
     * as a predicate on the event; every other kind checks fixed modifier combinations and
     * otherwise asks the N_2 held in target.
     */
    @Override
    public int x(KeyEvent keyEvent) {
        switch (kind) {
            case 7: {
                Function1 shortcutModifier = (Function1) this.target;
                boolean shortcutPressed = (Boolean) shortcutModifier.invoke(new X0.c_2(keyEvent));
                int command = 0;
                // This branch covers every case except predicate true with Shift held; that case
                // skips to the end, where only e0_2.g maps to 47.
                if (!shortcutPressed || !keyEvent.isShiftPressed()) {
                    if ((Boolean) shortcutModifier.invoke(new X0.c_2(keyEvent))) {
                        // The predicate is invoked a second time; this path reads the key through
                        // X0.f_2.a on the event, while the other paths convert getKeyCode() with
                        // s6.a.
                        long key = X0.f_2.a(keyEvent);
                        // e0_2.b and e0_2.q both give 17; e0_2.d leaves this block and reaches the
                        // shared return of 18 below, and an unmatched key returns 0.
                        if (X0.b_2.a(key, i0.e0_2.b) || X0.b_2.a(key, i0.e0_2.q)) {
                            return 17;
                        }
                        if (!X0.b_2.a(key, i0.e0_2.d)) {
                            if (X0.b_2.a(key, i0.e0_2.f)) {
                                return 19;
                            }
                            if (X0.b_2.a(key, i0.e0_2.a)) {
                                return 26;
                            }
                            if (X0.b_2.a(key, i0.e0_2.e)) {
                                return 47;
                            }
                            if (X0.b_2.a(key, i0.e0_2.g)) {
                                command = 46;
                            }
                            return command;
                        }
                    } else {
                        if (keyEvent.isCtrlPressed()) {
                            return command;
                        }
                        // With Shift, keys i to p map to 27 to 32, 39 and 40, where the unshifted
                        // codes below are 1, 2, 11 to 14, 7 and 8; q drops through to 18 and any
                        // other key gives 0.
                        if (keyEvent.isShiftPressed()) {
                            long key = s6.a(keyEvent.getKeyCode());
                            if (X0.b_2.a(key, i0.e0_2.i)) {
                                return 27;
                            }
                            if (X0.b_2.a(key, i0.e0_2.j)) {
                                return 28;
                            }
                            if (X0.b_2.a(key, i0.e0_2.k)) {
                                return 29;
                            }
                            if (X0.b_2.a(key, i0.e0_2.l)) {
                                return 30;
                            }
                            if (X0.b_2.a(key, i0.e0_2.m)) {
                                return 31;
                            }
                            if (X0.b_2.a(key, i0.e0_2.n)) {
                                return 32;
                            }
                            if (X0.b_2.a(key, i0.e0_2.o)) {
                                return 39;
                            }
                            if (X0.b_2.a(key, i0.e0_2.p)) {
                                return 40;
                            }
                            if (!X0.b_2.a(key, i0.e0_2.q)) {
                                return command;
                            }
                        } else {
                            long key = s6.a(keyEvent.getKeyCode());
                            if (X0.b_2.a(key, i0.e0_2.i)) {
                                return 1;
                            }
                            if (X0.b_2.a(key, i0.e0_2.j)) {
                                return 2;
                            }
                            if (X0.b_2.a(key, i0.e0_2.k)) {
                                return 11;
                            }
                            if (X0.b_2.a(key, i0.e0_2.l)) {
                                return 12;
                            }
                            if (X0.b_2.a(key, i0.e0_2.m)) {
                                return 13;
                            }
                            if (X0.b_2.a(key, i0.e0_2.n)) {
                                return 14;
                            }
                            if (X0.b_2.a(key, i0.e0_2.o)) {
                                return 7;
                            }
                            if (X0.b_2.a(key, i0.e0_2.p)) {
                                return 8;
                            }
                            if (X0.b_2.a(key, i0.e0_2.r)) {
                                return 44;
                            }
                            if (X0.b_2.a(key, i0.e0_2.s)) {
                                return 20;
                            }
                            if (X0.b_2.a(key, i0.e0_2.t)) {
                                return 21;
                            }
                            // e0_2.u falls through to the shared return of 18; v gives 19, w 17, x
                            // 45, anything else 0. Example: unshifted e0_2.t returns 21.
                            if (!X0.b_2.a(key, i0.e0_2.u)) {
                                if (X0.b_2.a(key, i0.e0_2.v)) {
                                    return 19;
                                }
                                if (X0.b_2.a(key, i0.e0_2.w)) {
                                    return 17;
                                }
                                if (X0.b_2.a(key, i0.e0_2.x)) {
                                    command = 45;
                                }
                                return command;
                            }
                        }
                    }
                    // Reached for e0_2.d on the predicate path, for e0_2.q with Shift, and for
                    // e0_2.u without Shift.
                    return 18;
                }
                // Predicate true with Shift held: only e0_2.g, read from the key code, maps to 47.
                if (!X0.b_2.a(s6.a(keyEvent.getKeyCode()), i0.e0_2.g)) {
                    return command;
                }
                return 47;
            }
            // Modifier groups are tested in the order Ctrl+Shift, Ctrl, Shift, Alt, so
            // Ctrl+Shift+Alt is handled as Ctrl+Shift, and within a group the first matching key
            // wins. Example: Ctrl with e0_2.k gives 6, while Ctrl+Shift with the same key gives
            // 38.
            default: {
                boolean shiftPressed = keyEvent.isShiftPressed();
                int command = 0;
                if (shiftPressed && keyEvent.isCtrlPressed()) {
                    long key = s6.a(keyEvent.getKeyCode());
                    if (X0.b_2.a(key, i0.e0_2.i)) {
                        command = 35;
                    } else if (X0.b_2.a(key, i0.e0_2.j)) {
                        command = 36;
                    } else if (X0.b_2.a(key, i0.e0_2.k)) {
                        command = 38;
                    } else if (X0.b_2.a(key, i0.e0_2.l)) {
                        command = 37;
                    }
                } else if (keyEvent.isCtrlPressed()) {
                    long key = s6.a(keyEvent.getKeyCode());
                    if (X0.b_2.a(key, i0.e0_2.i)) {
                        command = 4;
                    } else if (X0.b_2.a(key, i0.e0_2.j)) {
                        command = 3;
                    } else if (X0.b_2.a(key, i0.e0_2.k)) {
                        command = 6;
                    } else if (X0.b_2.a(key, i0.e0_2.l)) {
                        command = 5;
                    } else if (X0.b_2.a(key, i0.e0_2.c)) {
                        command = 20;
                    } else if (X0.b_2.a(key, i0.e0_2.t)) {
                        command = 23;
                    } else if (X0.b_2.a(key, i0.e0_2.s)) {
                        command = 22;
                    } else if (X0.b_2.a(key, i0.e0_2.h)) {
                        command = 43;
                    }
                } else if (keyEvent.isShiftPressed()) {
                    long key = s6.a(keyEvent.getKeyCode());
                    if (X0.b_2.a(key, i0.e0_2.o)) {
                        command = 41;
                    } else if (X0.b_2.a(key, i0.e0_2.p)) {
                        command = 42;
                    }
                } else if (keyEvent.isAltPressed()) {
                    long key = s6.a(keyEvent.getKeyCode());
                    if (X0.b_2.a(key, i0.e0_2.s)) {
                        command = 24;
                    } else if (X0.b_2.a(key, i0.e0_2.t)) {
                        command = 25;
                    }
                }
                // Fall back to the wrapped key mapping when no shortcut matched.
                return command == 0 ? ((N_2) this.target).x(keyEvent) : command;
            }
        }
    }

    @Override
    public void b(TotalCaptureResult totalCaptureResult) {
    }

    @Override
    public void w() {
    }

    /**
     * For an m.F_2 builder, the call on its z.k() result with false runs before the presenter's
     * callback S is told; a null S means nothing further happens.
     */
    @Override
    public void a(m.m_2 menuBuilder, boolean allMenusAreClosing) {
        if (menuBuilder instanceof m.F_2) {
            ((m.F_2) menuBuilder).z.k().c(false);
        }
        m.y_2 callback = ((n.l_2) this.target).S;
        if (callback != null) {
            callback.a(menuBuilder, allMenusAreClosing);
        }
    }

    /**
     * Returns false for the presenter's own Q menu without asking S. Any other builder is cast to
     * m.F_2, so another type throws ClassCastException, and A.getClass() throws
     * NullPointerException if A is null. The result is S's answer, or false when S is null.
     */
    @Override
    public boolean k(m.m_2 menuBuilder) {
        m.d_2 presenter = (n.l_2) this.target;
        if (menuBuilder == presenter.Q) {
            return false;
        }
        ((m.F_2) menuBuilder).A.getClass();
        m.y_2 callback = presenter.S;
        return callback != null ? callback.k(menuBuilder) : false;
    }

    /**
     * Returns true only when the view has a listener and the item is consumed, first by toolbar.x0
     * and, if that declines, by the z0 listener's onMenuItemSelected with first argument 0; with
     * no listener the click stays unhandled.
     */
    @Override
    public boolean c(m.m_2 menuBuilder, MenuItem menuItem) {
        n.o_2 clickListener = ((ActionMenuView) this.target).r0;
        boolean handled = false;
        if (clickListener != null) {
            Toolbar toolbar = ((s1_2) clickListener).O;
            boolean consumed;
            if (toolbar.x0.a(menuItem)) {
                consumed = true;
            } else {
                w1_2 toolbarListener = toolbar.z0;
                consumed = toolbarListener != null ? ((O_2) toolbarListener).O.b.onMenuItemSelected(0, menuItem) : false;
            }
            if (consumed) {
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Forwards to the view's m0 callback when one is set; a null callback makes this a no-op.
     */
    @Override
    public void j(m.m_2 menuBuilder) {
        m.k_2 callback = ((ActionMenuView) this.target).m0;
        if (callback != null) {
            callback.j(menuBuilder);
        }
    }

    @Override
    public void g(int value) {
    }

    @Override
    public void d(Object result) {
    }

    /**
     * Holds the lock object a throughout, so this cannot interleave with other code synchronized
     * on a. Only when t.u_2.i maps l to 3, 5 or 6 and the failure is not a CancellationException
     * does it log and call b(); otherwise only the e.O.p() call takes effect.
     */
    @Override
    public void s(Throwable throwable) {
        synchronized (((e0_2) this.target).a) {
            ((e0_2) this.target).e.O.p();
            int state = t.u_2.i(((e0_2) this.target).l);
            if ((state == 3 || state == 5 || state == 6) && !(throwable instanceof CancellationException)) {
                C5.h_2.h("CaptureSession", "Opening session with fail ".concat(t.u_2.k(((e0_2) this.target).l)), throwable);
                ((e0_2) this.target).b();
            }
        }
    }

    @Override
    public void v(s.a_2 options) {
    }

    @Override
    public void o(int value) {
    }

    // Merges the byte string into the rope stack so that tree depths stay balanced.
    public void pushByteString(q0 byteString) {
        // When p() holds the string is placed as a leaf; otherwise it must be a j1_2, whose R and
        // S children are pushed recursively, left before right, so leaves reach the stack in
        // order.
        if (byteString.p()) {
            int size = byteString.m();
            int depthIndex = Arrays.binarySearch(j1_2.V, size);
            // Arrays.binarySearch returns -(insertionPoint) - 1 on a miss; these two steps turn
            // that into insertionPoint - 1, the index of the last entry below the size. Example: a
            // miss with insertion point 4 returns -5, which becomes 3.
            if (depthIndex < 0) {
                depthIndex++;
                depthIndex = -depthIndex - 1;
            }
            int nextDepthIndex = depthIndex + 1;
            ArrayDeque deque = (ArrayDeque) this.target;
            int minLength = j1_2.B(nextDepthIndex);
            // If the stack is empty or its top already reaches j1_2.B of the next index, the leaf
            // is simply pushed further down; otherwise smaller neighbours are merged with it
            // first.
            if (!deque.isEmpty() && ((q0) deque.peek()).m() < minLength) {
                int minLengthForDepth = j1_2.B(depthIndex);
                q0 newTree = (q0) deque.pop();
                // Pops each further top shorter than j1_2.B(depthIndex) and joins it on the left,
                // because it was pushed earlier, which keeps the bytes in order.
                while (!deque.isEmpty() && ((q0) deque.peek()).m() < minLengthForDepth) {
                    q0 left = (q0) deque.pop();
                    newTree = new j1_2(left, newTree);
                }
                j1_2 rope = new j1_2(newTree, byteString);
                // Keeps absorbing the top while it is shorter than B of the next index after the
                // one found for rope.Q; the loop ends at the first top that is long enough or when
                // the stack empties, and then the merged rope is pushed.
                while (!deque.isEmpty()) {
                    int ropeDepthIndex = Arrays.binarySearch(j1_2.V, rope.Q);
                    if (ropeDepthIndex < 0) {
                        ropeDepthIndex++;
                        ropeDepthIndex = -ropeDepthIndex - 1;
                    }
                    ropeDepthIndex++;
                    int minLengthForNext = j1_2.B(ropeDepthIndex);
                    if (((q0) deque.peek()).m() >= minLengthForNext) {
                        break;
                    }
                    q0 left = (q0) deque.pop();
                    rope = new j1_2(left, rope);
                }
                deque.push(rope);
                return;
            }
            deque.push(byteString);
            return;
        }
        // Any q0 that fails p() and is not a j1_2 throws IllegalArgumentException.
        if (!(byteString instanceof j1_2)) {
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found "
                    .concat(String.valueOf(byteString.getClass())));
        }
        j1_2 rope = (j1_2) byteString;
        this.pushByteString(rope.R);
        this.pushByteString(rope.S);
    }

    /**
     * Same call as writeFixed64Field: signed and unsigned fixed64 write the same eight bytes and
     * differ only in how readers interpret them.
     */
    public void writeSFixed64Field(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.q_2) this.target).D(fieldNumber, value);
    }

    /**
     * Kind 15 throws NullPointerException, since throwing null does so; every other kind returns
     * at once.
     */
    public void release() {
        switch (kind) {
            case 15:
                throw null;
            default:
                return;
        }
    }

    @Override
    public void t(int index) {
        // Moves the scroll position to index with a zero offset fraction: b and f get the index, c
        // gets 0 divided by n(), e is set to null, and then k() is called on the remeasurement if
        // w holds one.
        e0.G_2 state = (e0.G_2) this.target;
        float offsetFraction = (float) 0 / state.n();
        e0.B_2 scrollPosition = state.c;
        scrollPosition.b.i(index);
        scrollPosition.f.b(index);
        scrollPosition.c.i(offsetFraction);
        scrollPosition.e = null;
        l0_2 remeasurement = (l0_2) state.w.getValue();
        if (remeasurement != null) {
            ((f1.N_2) remeasurement).k();
        }
    }

    /**
     * Kind 15 reads coordinates from the function; when they exist and x() holds it throws
     * NullPointerException, otherwise it returns false.
     */
    public boolean startSelection(long position, d0_2 adjustment) {
        switch (kind) {
            case 15: {
                app.layout.D_2 coordinates = (app.layout.D_2) ((Function0) this.target).invoke();
                if (coordinates != null && coordinates.x()) {
                    throw null;
                }
                return false;
            }
            default: {
                // Starts only when j() holds, the text from l() is not empty and the field state's
                // d() is not null. It then gives haptic feedback if j is set, stores position in
                // m, sets r to -1, calls h(true) and selects with isStartOfSelection true.
                W_2 manager = (W_2) this.target;
                boolean started = false;
                if (manager.j() && manager.l().a.O.length() != 0) {
                    X_2 fieldState = manager.d;
                    if (fieldState != null && fieldState.d() != null) {
                        M0.t_2 haptics = manager.j;
                        if (haptics != null) {
                            haptics.a(M0.k_2.S);
                        }
                        manager.m = position;
                        manager.r = -1;
                        started = true;
                        manager.h(true);
                        this.selectAt(manager.l(), manager.m, true, adjustment);
                    }
                }
                return started;
            }
        }
    }

    /**
     * Passes the position to W_2.c with false for its other two flags, then sets the handle state
     * to Cursor when Z_2.b holds for the result and to Selection otherwise.
     */
    public void selectAt(S_2 value, long position, boolean isStartOfSelection, d0_2 adjustment) {
        i0.K_2 handleState = Z_2.b(W_2.c((W_2) this.target, value, position, isStartOfSelection, false, adjustment, false)) ? i0.K_2.Cursor : i0.K_2.Selection;
        ((W_2) this.target).s(handleState);
    }

    /**
     * Clears every pending callback and message on the handler, then finds the entry in W whose b
     * is this menu, and an unknown menu stops there. Otherwise it posts a runnable carrying the
     * following entry, null for the last one, 200 ms ahead, with the menu as token so h() can
     * cancel exactly that post. Example: entries 0 to 2 with a match at 2 post with null.
     */
    @Override
    public void f(m.m_2 menuBuilder, m.o_2 menuItem) {
        m.g_2 popup = (m.g_2) this.target;
        Handler handler = popup.U;
        handler.removeCallbacksAndMessages(null);
        ArrayList list = popup.W;
        int size = list.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (menuBuilder == ((m.f_2) list.get(i)).b) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        index++;
        m.f_2 nextInfo = index < list.size() ? (m.f_2) list.get(index) : null;
        s0_2 runnable = new s0_2(this, nextInfo, menuItem, menuBuilder);
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.U.postAtTime(runnable, menuBuilder, uptime);
    }

    /**
     * Removes only posts whose token is this menu, such as the one f() scheduled, and leaves posts
     * for other menus in place.
     */
    @Override
    public void h(m.m_2 menuBuilder, m.o_2 menuItem) {
        ((m.g_2) this.target).U.removeCallbacksAndMessages(menuBuilder);
    }

    /**
     * Clamps the reported max digital zoom to at least 1: a null value or 0.5 gives 1.0, while 8.0
     * is returned unchanged.
     */
    @Override
    public float i() {
        Float maxZoom = (Float) ((u.n_2) this.target).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom == null) {
            return 1.0f;
        }
        if (maxZoom < 1.0f) {
            return 1.0f;
        }
        return maxZoom;
    }

    // Writes a message-set item: the type id followed by the payload.
    public void writeItem(int typeId, Object value) {
        // The values 11 and 12 are (1 << 3) | 3 and (1 << 3) | 4, the start-group and end-group
        // tags of field 1 in the protobuf wire format, which bracket field 2 holding the type id
        // and field 3 holding the payload.
        boolean isByteString = value instanceof q0;
        r0_2 output = (r0_2) this.target;
        if (isByteString) {
            q0 bytes = (q0) value;
            output.o(11);
            output.n(2, typeId);
            output.e(3, bytes);
            output.o(12);
            return;
        }
        Y0_2 message = (Y0_2) value;
        output.o(11);
        output.n(2, typeId);
        // 26 is (3 << 3) | 2, the length-delimited tag of field 3, written by hand and followed by
        // f() and then p(output), where the wire format puts the length and then the bytes.
        output.o(26);
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2 liteMessage = (com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2) message;
        output.o(liteMessage.f());
        liteMessage.p(output);
        output.o(12);
    }

    @Override
    public void p() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Codes 0, 9 and any other unlisted value log an empty message. Codes 6, 7 and 8 log at error
     * level with data cast to Throwable, so data must then be a Throwable or null. Every code,
     * listed or not, is finally set as the receiver's result code.
     */
    @Override
    public void e(int code, Serializable data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    /**
     * Kind 15 returns true when the function yields no coordinates and false whenever it yields
     * some. Other kinds need the same three conditions as startSelection but only select up to
     * position with isStartOfSelection false, leaving m, r and haptics untouched, and then report
     * true.
     */
    public boolean tryStartSelection(long position, d0_2 adjustment) {
        boolean handled = true;
        switch (kind) {
            case 15: {
                app.layout.D_2 coordinates = (app.layout.D_2) ((Function0) this.target).invoke();
                if (coordinates != null) {
                    if (coordinates.x()) {
                        v0.P_2 local = o0.O_2.a;
                    }
                    handled = false;
                }
                return handled;
            }
            default: {
                W_2 manager = (W_2) this.target;
                if (manager.j() && manager.l().a.O.length() != 0) {
                    X_2 fieldState = manager.d;
                    if (fieldState != null && fieldState.d() != null) {
                        this.selectAt(manager.l(), position, false, adjustment);
                        return handled;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Wire type 0 tag, then a single byte of 1 or 0; a bool varint never needs more than one byte.
     */
    public void writeBool(int fieldNumber, boolean value) {
        com.google.crypto.tink.shaded.protobuf.q_2 output = (com.google.crypto.tink.shaded.protobuf.q_2) this.target;
        output.H(fieldNumber, 0);
        output.y((byte) (value ? 1 : 0));
    }

    /**
     * Wire type 2, length-delimited, for the byte value.
     */
    public void writeBytes(int fieldNumber, com.google.crypto.tink.shaded.protobuf.m_2 value) {
        com.google.crypto.tink.shaded.protobuf.q_2 output = (com.google.crypto.tink.shaded.protobuf.q_2) this.target;
        output.H(fieldNumber, 2);
        output.A(value);
    }

    /**
     * Takes the value before the field number, unlike its neighbours; doubleToRawLongBits keeps
     * NaN bit patterns as they are, and the bits go through the same D call as the fixed64
     * writers.
     */
    public void writeDoubleField(double value, int fieldNumber) {
        ((com.google.crypto.tink.shaded.protobuf.q_2) this.target).D(fieldNumber, Double.doubleToRawLongBits(value));
    }

    /**
     * Enums are written exactly as writeInt32Field writes: a wire type 0 tag, then F with the
     * value.
     */
    public void writeEnumField(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.q_2 output = (com.google.crypto.tink.shaded.protobuf.q_2) this.target;
        output.H(fieldNumber, 0);
        output.F(value);
    }

    public void writeFixed32Field(int fieldNumber, int value) {
        ((com.google.crypto.tink.shaded.protobuf.q_2) this.target).B(fieldNumber, value);
    }

    public void writeFixed64Field(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.q_2) this.target).D(fieldNumber, value);
    }

    public void writeInt32Field(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.q_2 output = (com.google.crypto.tink.shaded.protobuf.q_2) this.target;
        output.H(fieldNumber, 0);
        output.F(value);
    }

    /**
     * int64 and uint64 share J; both are varints over the same two's-complement bits, so the sign
     * needs no separate handling.
     */
    public void writeInt64Field(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.q_2) this.target).J(fieldNumber, value);
    }

    /**
     * floatToRawIntBits keeps NaN bit patterns; the 32 bits go through B like the fixed32 writers.
     */
    public void writeFloatField(int fieldNumber, float value) {
        ((com.google.crypto.tink.shaded.protobuf.q_2) this.target).B(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * A group has no length prefix: a start tag with wire type 3 and an end tag with wire type 4,
     * under the same field number, bracket the body the schema writes through output.a.
     */
    public void writeGroupField(int fieldNumber, Object value, p0 schema) {
        com.google.crypto.tink.shaded.protobuf.d0_2 message = (com.google.crypto.tink.shaded.protobuf.d0_2) value;
        com.google.crypto.tink.shaded.protobuf.q_2 output = (com.google.crypto.tink.shaded.protobuf.q_2) this.target;
        output.H(fieldNumber, 3);
        schema.c(message, output.a);
        output.H(fieldNumber, 4);
    }

    /**
     * Unlike writeInt32Field, which uses F, this writes the value through I, the same call the
     * zigzag writer uses.
     */
    public void writeUInt32Field(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.q_2 output = (com.google.crypto.tink.shaded.protobuf.q_2) this.target;
        output.H(fieldNumber, 0);
        output.I(value);
    }

    public void writeUInt64Field(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.q_2) this.target).J(fieldNumber, value);
    }

    /**
     * Wire type 2 tag, then the value of d(schema) where the wire format expects the body length,
     * then the body written by the schema through output.a.
     */
    public void writeMessageField(int fieldNumber, Object value, p0 schema) {
        com.google.crypto.tink.shaded.protobuf.d0_2 message = (com.google.crypto.tink.shaded.protobuf.d0_2) value;
        com.google.crypto.tink.shaded.protobuf.q_2 output = (com.google.crypto.tink.shaded.protobuf.q_2) this.target;
        output.H(fieldNumber, 2);
        output.I(((com.google.crypto.tink.shaded.protobuf.b_2) message).d(schema));
        schema.c(message, output.a);
    }

    /**
     * Same call as writeFixed32Field, since signed and unsigned fixed32 write the same four bytes.
     */
    public void writeSFixed32Field(int fieldNumber, int value) {
        ((com.google.crypto.tink.shaded.protobuf.q_2) this.target).B(fieldNumber, value);
    }

    // Zigzag-encoded 32-bit value.
    public void writeSInt32Field(int fieldNumber, int value) {
        // Shift binds tighter than ^, so this is (value >> 31) ^ (value << 1): 0 gives 0, -1 gives
        // 1, 1 gives 2 and -2 gives 3, which keeps small negative numbers short.
        com.google.crypto.tink.shaded.protobuf.q_2 output = (com.google.crypto.tink.shaded.protobuf.q_2) this.target;
        output.H(fieldNumber, 0);
        output.I(value >> 31 ^ value << 1);
    }

    // Zigzag-encoded 64-bit value.
    public void writeSInt64Field(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.q_2) this.target).J(fieldNumber, value >> 63 ^ value << 1);
    }

    @Override
    public float r() {
        return 1.0f;
    }

    @Override
    public int q() {
        return ((e0.G_2) this.target).d;
    }

    @Override
    public int l() {
        return ((e0.k_2) K4.G_2.B(((e0.G_2) this.target).k().a)).a;
    }

    /**
     * Uses the measured offset m of a listed page whose a equals the argument; otherwise estimates
     * it from the distance to j(), the page size plus spacing c, and the fraction c.c.h() times
     * n(). Example: index 5, j() 2, m() 100, spacing 10, fraction 0.25 and n() 110 give 3 × 110 −
     * 27.5 = 302.5.
     */
    @Override
    public float m(int index) {
        e0.G_2 state = (e0.G_2) this.target;
        List pages = state.k().a;
        int size = pages.size();
        Object found = null;
        for (int i = 0; i < size; i++) {
            Object candidate = pages.get(i);
            if (((e0.k_2) candidate).a == index) {
                found = candidate;
                break;
            }
        }
        e0.k_2 page = (e0.k_2) found;
        float offset;
        if (page == null) {
            float indexDelta = index - state.j();
            int pageSize = state.m();
            offset = indexDelta * (((e0.z_2) state.o.getValue()).c + pageSize) - state.c.c.h() * state.n();
        } else {
            offset = page.m;
        }
        return offset;
    }

    // Zigzag-encoded 32-bit value.
    public void writeRepeatedSInt32(int fieldNumber, int value) {
        ((r0_2) this.target).n(fieldNumber, value >> 31 ^ value + value);
    }

    // Zigzag-encoded 64-bit value.
    public void writeRepeatedSInt64(int fieldNumber, long value) {
        ((r0_2) this.target).p(fieldNumber, value >> 63 ^ value + value);
    }

    /**
     * Writes one field per element, all under the same number and in list order; an empty list
     * writes nothing, and an element that is not a String throws ClassCastException.
     */
    public void writeRepeatedStrings(int fieldNumber, List values) {
        for (int i = 0; i < values.size(); i++) {
            String value = (String) values.get(i);
            ((r0_2) this.target).l(fieldNumber, value);
        }
    }

    public void writeRepeatedInt32(int fieldNumber, int value) {
        ((r0_2) this.target).j(fieldNumber, value);
    }

    public void writeRepeatedInt64(int fieldNumber, long value) {
        ((r0_2) this.target).p(fieldNumber, value);
    }

    /**
     * fieldNumber << 3 is the tag with wire type 0, written directly, followed by one byte of 1 or
     * 0.
     */
    public void writeRepeatedBool(int fieldNumber, boolean value) {
        r0_2 output = (r0_2) this.target;
        output.o(fieldNumber << 3);
        output.c(value ? (byte) 1 : (byte) 0);
    }

    /**
     * Asks the first two factories in order and delegates to the first that accepts the type, so
     * index 0 wins when both do. The array must have at least two entries, and a type neither
     * accepts throws UnsupportedOperationException.
     */
    @Override
    public g1_2 n(Class messageType) {
        for (int i = 0; i < 2; i++) {
            X0_2 factory = ((X0_2[]) this.target)[i];
            if (factory.u(messageType)) {
                return factory.n(messageType);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(messageType.getName()));
    }

    /**
     * The value comes before the field number here too; raw bits keep NaN patterns as they are.
     */
    public void writeRepeatedDouble(double value, int fieldNumber) {
        ((r0_2) this.target).h(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public void writeRepeatedUInt32(int fieldNumber, int value) {
        ((r0_2) this.target).n(fieldNumber, value);
    }

    public void writeRepeatedFixed32(int fieldNumber, int value) {
        ((r0_2) this.target).f(fieldNumber, value);
    }

    /**
     * Same start-group and end-group bracketing as writeGroupField, here through m with wire types
     * 3 and 4, and output.a given to the schema.
     */
    public void writeRepeatedGroup(int fieldNumber, Object value, k1_2 schema) {
        Y0_2 message = (Y0_2) value;
        r0_2 output = (r0_2) this.target;
        output.m(fieldNumber, 3);
        schema.e(message, output.a);
        output.m(fieldNumber, 4);
    }

    public void writeRepeatedFixed64(int fieldNumber, long value) {
        ((r0_2) this.target).h(fieldNumber, value);
    }

    public void writeRepeatedEnum(int fieldNumber, int value) {
        ((r0_2) this.target).j(fieldNumber, value);
    }

    public void writeRepeatedUInt64(int fieldNumber, long value) {
        ((r0_2) this.target).p(fieldNumber, value);
    }

    /**
     * True when either of the first two factories accepts the type, the same test n() applies
     * before it delegates.
     */
    @Override
    public boolean u(Class messageType) {
        for (int i = 0; i < 2; i++) {
            if (((X0_2[]) this.target)[i].u(messageType)) {
                return true;
            }
        }
        return false;
    }

    public void writeRepeatedFloat(int fieldNumber, float value) {
        ((r0_2) this.target).f(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * fieldNumber << 3 | 2 is the length-delimited tag, written by hand; e(schema) follows where
     * the length belongs, then the schema writes the body.
     */
    public void writeRepeatedMessage(int fieldNumber, Object value, k1_2 schema) {
        Y0_2 message = (Y0_2) value;
        r0_2 output = (r0_2) this.target;
        output.o(fieldNumber << 3 | 2);
        output.o(((com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2) message).e(schema));
        schema.e(message, output.a);
    }

    public void writeRepeatedFixed32Value(int fieldNumber, int value) {
        ((r0_2) this.target).f(fieldNumber, value);
    }

    public void writeRepeatedFixed64Value(int fieldNumber, long value) {
        ((r0_2) this.target).h(fieldNumber, value);
    }

    /**
     * Each element, cast to q0, is written through e as its own field under the same number; an
     * empty list writes nothing.
     */
    public void writeRepeatedMessages(int fieldNumber, List values) {
        for (int i = 0; i < values.size(); i++) {
            q0 value = (q0) values.get(i);
            ((r0_2) this.target).e(fieldNumber, value);
        }
    }

    public void writeRepeatedByteString(int fieldNumber, q0 value) {
        ((r0_2) this.target).e(fieldNumber, value);
    }

    // Deletes the events whose timestamp lies before the cut-off computed from the store's clock.
    @Override
    public Object execute() {
        x3.n_2 store = (x3.n_2) this.target;
        // Example: P.a() of 10,000 and R.d of 3,000 give a cut-off of 7,000, so rows stamped 6,999
        // or earlier are removed and a larger R.d keeps more history.
        long cutoff = store.P.a() - store.R.d;
        SQLiteDatabase database = store.f();
        // setTransactionSuccessful is reached only if delete returns normally, so endTransaction
        // in the finally block commits in that case and rolls back if delete threw; the deleted
        // row count is returned boxed as an Integer.
        database.beginTransaction();
        try {
            // The cut-off is bound as a string argument rather than concatenated into the SQL
            // text.
            int deleted = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            database.setTransactionSuccessful();
            return deleted;
        } finally {
            database.endTransaction();
        }
    }
}
