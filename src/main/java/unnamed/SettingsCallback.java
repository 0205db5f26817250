/*
 * Runs one of twenty settings-screen actions against an AjustesActivity, chosen by the action byte
 * fixed at construction, so one Task class serves as the callback for many menu rows. Each run()
 * either builds and returns a screen object (0, 19 and the default branch) or performs a side
 * effect and returns UnitValue.INSTANCE. The option cases build a title and a label list from
 * string resources, read the current preference as an index and pass both to showOptionsInline
 * with a callback that applies the choice. The PIN cases chain further SettingsCallback instances
 * (16 and 18) that run after a current-PIN request.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.GraficoVelocidad;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SettingsCallback implements Task {
   /**
    * Selects the branch in run(); any value outside 0..19, negatives included, falls to the
    * default branch, which builds a PlaylistListScreen.
    */
   public final byte action;
   public final AjustesActivity activity;

   /**
    * The activity comes first and the action byte second; the byte is not range-checked here.
    */
   public SettingsCallback(AjustesActivity ajustesActivity, byte b) {
      this.action = b;
      this.activity = ajustesActivity;
   }

   @Override
   public final Object run() {
      switch (this.action) {
         case 0: {
            AjustesActivity activity = this.activity;
            // The returned DiagnosticsPanel, not UnitValue, is what the caller receives; it shares
            // the activity's builder.
            return new DiagnosticsPanel(activity, activity.ui());
         }
         case 1: {
            AjustesActivity activity = this.activity;
            // Clears the saved locale by passing null, resets the language row to the first entry
            // and recreates the activity so the new locale's resources take effect.
            LocaleManager.saveLocale(activity, null);
            activity.languageRow = 0;
            activity.recreate();
            return UnitValue.INSTANCE;
         }
         case 2: {
            AjustesActivity activity = this.activity;
            // Labels follow enum declaration order, so the ordinal of the saved size is also the
            // preselected index in the list.
            SubtitleSize[] subtitleSizes = SubtitleSize.values();
            String title = activity.getString(R.string.ajustes_subtitulos_tamano);
            List<String> labels = new ArrayList<>(subtitleSizes.length);

            for (SubtitleSize size : subtitleSizes) {
               labels.add(activity.getString(ChannelHelper.sizeLabelRes(size)));
            }

            activity.showOptionsInline(title, labels, AppPreferences.getSubtitleSize().ordinal(), new SizeOptionCallback(subtitleSizes, (byte)0));
            return UnitValue.INSTANCE;
         }
         case 3: {
            AjustesActivity activity = this.activity;
            SubtitleStyle[] subtitleStyles = SubtitleStyle.values();
            String title = activity.getString(R.string.subtitulos_estilo);
            // getClass() on the string throws NullPointerException if the lookup returned null,
            // which makes it an explicit null check.
            title.getClass();
            List<String> labels = new ArrayList<>(subtitleStyles.length);

            for (SubtitleStyle style : subtitleStyles) {
               String label = activity.getString(ChannelHelper.styleLabelRes(style));
               label.getClass();
               labels.add(label);
            }

            activity.showOptionsInline(title, labels, AppPreferences.getSubtitleStyle().ordinal(), new ItemsApplier(subtitleStyles, (byte)0));
            return UnitValue.INSTANCE;
         }
         case 4: {
            AjustesActivity activity = this.activity;
            ImageFit[] imageFits = ImageFit.values();
            // These three labels are matched by position to ImageFit.values(), and the preselected
            // index is the saved fit's ordinal, so this list must keep the enum's order and
            // length.
            List<Integer> labelRes = ArrayUtils.asList(
               new Integer[]{R.string.imagen_ajustar_detalle, R.string.imagen_llenar_detalle, R.string.imagen_estirar_detalle}
            );
            String title = activity.getString(R.string.imagen_formato);
            title.getClass();
            List<String> labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(labelRes, 10));

            for (Integer resId : labelRes) {
               String label = activity.getString(resId);
               label.getClass();
               labels.add(label);
            }

            activity.showOptionsInline(title, labels, AppPreferences.getImageFit().ordinal(), new IndexedActionFunction(imageFits, (byte)0));
            return UnitValue.INSTANCE;
         }
         case 5: {
            AjustesActivity activity = this.activity;
            // The decoder picker opens only while VideoDecoderPolicy.overrideMode is null; otherwise the
            // action does nothing and still returns UnitValue.
            if (VideoDecoderPolicy.overrideMode == null) {
               // Stored values and display labels are parallel lists: decoders[i] is the value
               // saved when label i is chosen.
               List<String> decoders = ArrayUtils.asList(new String[]{"auto", "hardware", "software"});
               List<Integer> labelRes = ArrayUtils.asList(
                  new Integer[]{R.string.decodificador_auto, R.string.decodificador_hardware, R.string.decodificador_software}
               );
               String title = activity.getString(R.string.decodificador_titulo);
               List<String> labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(labelRes, 10));

               for (Integer resId : labelRes) {
                  labels.add(activity.getString(resId));
               }

               SharedPreferences prefs = AppPreferences.prefs;
               if (prefs == null) {
                  AppUtils.throwUninitialized("prefs");
                  prefs = null;
               }

               // A missing key falls back to "auto", so indexOf gives 0; a stored string not in
               // the list would give -1 as the selected index.
               String selected = prefs.getString("decodificador", "auto");
               activity.showOptionsInline(title, labels, decoders.indexOf(selected != null ? selected : "auto"), new TaskDispatcher(decoders, (byte)2));
            }

            return UnitValue.INSTANCE;
         }
         case 6: {
            AjustesActivity activity = this.activity;
            // Toggles sending: the target state is the opposite of the flag read before taking the
            // lock.
            boolean wasRunning = ReportStore.reporting;
            boolean enabled = !wasRunning;
            synchronized (ReportStore.INSTANCE) {
               // Re-checked under the lock, so if running already equals the target, nothing is
               // written or reset.
               if (enabled != ReportStore.reporting) {
                  ReportStore.reporting = enabled;
                  SharedPreferences prefs = ReportStore.prefs;
                  if (prefs != null) {
                     SharedPreferences.Editor editor = prefs.edit();
                     if (editor != null) {
                        // The new state is stored under "mandar" with apply(), which writes
                        // asynchronously.
                        SharedPreferences.Editor edited = editor.putBoolean("mandar", enabled);
                        if (edited != null) {
                           edited.apply();
                        }
                     }
                  }

                  // Only when switching off: a fresh builder replaces the old one, the pending
                  // save task is dropped, the unsaved flag and count are cleared and the parent
                  // directory is cleaned, so no leftover state carries into the next enable.
                  if (wasRunning) {
                     ReportStore.currentReport = new MetricsCollector();
                     ReportStore.pendingReport = null;
                     ReportStore.dirty = false;
                     ReportStore.setUnsavedCount(0);
                     ReportStore.cleanParentDir();
                  }
               }
            }

            // Runs after the lock is released and the flag has changed, so the refresh sees the
            // new state.
            activity.refreshPlayback();
            return UnitValue.INSTANCE;
         }
         case 7: {
            AjustesActivity activity = this.activity;
            // With no PIN for the current profile the new-PIN dialog opens; with one, the current
            // PIN is requested first and action 18 then removes it.
            if (!PinStore.hasPin(PinStore.currentProfileId())) {
               AppUtils.showNewPinDialog(activity, null, new PinSettingsCallback(activity, (byte)0), 3);
            } else {
               String prompt = activity.getString(R.string.pin_actual);
               prompt.getClass();
               AppUtils.startRequestWithDefaults(activity, prompt, null, null, new SettingsCallback(activity, (byte)18), 24);
            }

            return UnitValue.INSTANCE;
         }
         case 8: {
            AjustesActivity activity = this.activity;
            String prompt = activity.getString(R.string.pin_actual);
            prompt.getClass();
            // The current PIN is requested before action 16 opens the new-PIN dialog, so changing
            // the PIN requires the existing one.
            AppUtils.startRequestWithDefaults(activity, prompt, null, null, new SettingsCallback(activity, (byte)16), 24);
            return UnitValue.INSTANCE;
         }
         case 9: {
            AjustesActivity activity = this.activity;
            // Acts only when a pending entry exists and is locked; that entry's name is passed to
            // the forgotten-PIN list screen.
            ListEntry pending = AppState.activeList;
            if (pending != null) {
               ListEntry locked = pending.pinResettable ? pending : null;
               if (locked != null) {
                  String name = locked.id;
                  name.getClass();
                  activity.startActivity(SharedHelpers.buildListIntent(activity, ModoAgregar.OLVIDO_PIN, name));
               }
            }

            return UnitValue.INSTANCE;
         }
         case 10: {
            BaseActivity activity = this.activity;
            activity.openPlans();
            return UnitValue.INSTANCE;
         }
         case 11: {
            AjustesActivity activity = this.activity;
            activity.showConnecting();
            return UnitValue.INSTANCE;
         }
         case 12: {
            AjustesActivity activity = this.activity;
            // Flips the startup flag: the current value is read, negated and written back under
            // "abrir_en_inicio".
            boolean openOnStartup = !AppPreferences.isOpenOnStartup();
            SharedPreferences prefs = AppPreferences.prefs;
            if (prefs == null) {
               AppUtils.throwUninitialized("prefs");
               prefs = null;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            editor.putBoolean("abrir_en_inicio", openOnStartup);
            editor.apply();
            // Bump the change counter so observers pick up the new preference
            MutableStateHolder changeCount = AppPreferences.changeCount;
            changeCount.updateState(null, ((Number) changeCount.getValue()).intValue() + 1);
            SettingsUiBuilder builder = activity.ui();
            View openAtStart = activity.openAtStart;
            if (openAtStart == null) {
               AppUtils.throwUninitialized("abrirInicio");
               openAtStart = null;
            }

            // The switch is set from a fresh read of the preference rather than the local value,
            // so it shows what isOpenOnStartup returns after the write.
            builder.setSwitchState(openAtStart, AppPreferences.isOpenOnStartup());
            return UnitValue.INSTANCE;
         }
         case 13: {
            BaseActivity activity = this.activity;
            // With no pending update a new search starts; with one, the install runnable is handed
            // to ensureInstallPermission rather than run directly.
            AvisoInfo update = (AvisoInfo)UpdateManager.pendingUpdate.getValue();
            if (update == null) {
               UpdateManager.restartSearch();
            } else {
               activity.ensureInstallPermission(new DeferredTaskRunnable(activity, update, (byte)5));
            }

            return UnitValue.INSTANCE;
         }
         case 14: {
            AjustesActivity ajustesActivity = this.activity;
            LinearLayout lo_aux = ajustesActivity.auxLayout;
            // The licenses layout is built once and cached in auxLayout; later calls skip straight
            // to showing it.
            if (lo_aux == null) {
                // On TV the note goes through the builder's translate; on touch devices a separate
                // touch note string is used as is.
                lo_aux = ajustesActivity.ui().newColumn(
                   ajustesActivity.isTvDevice()
                      ? ajustesActivity.ui().translate(ajustesActivity.getString(R.string.licencias_nota))
                      : ajustesActivity.getString(R.string.licencias_nota_tactil)
                );

                ajustesActivity.auxLayout = lo_aux;
                LinearLayout mensaje = new LinearLayout(ajustesActivity);
                mensaje.setOrientation(LinearLayout.VERTICAL);
                lo_aux.addView(mensaje);

                // Six copies of the sample license text are joined with spaces to form the body of
                // the single sample entry.
                ArrayList<String> textos_mensaje = new ArrayList<>(6);
                for (int i = 0; i < 6; i++) {
                    textos_mensaje.add(ajustesActivity.getString(R.string.muestra_licencia));
                }

                String textoParaMostrar = ListUtils.joinToString(textos_mensaje, " ", null, 62);
                ajustesActivity.ui().addLicenseEntries(
                    mensaje,
                    MathUtils.listOf(new ValuePair(ajustesActivity.getString(R.string.muestra_licencia_titulo), textoParaMostrar))
                );

                ArrayList<TextView> mensajel = new ArrayList<>();
                AjustesActivity.collectTextViews(mensaje, mensajel);

                ArrayList<ViewMetrics> animHolder = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(mensajel, 10));
                // Text views with fewer than 40 characters get a one-value ViewMetrics with 32;
                // longer ones get the six-value array with 56. For example, a 25-character title
                // takes the first branch and the joined sample body takes the second.
                for (TextView view : mensajel) {
                    if (view.getText().length() < 40) {
                        animHolder.add(new ViewMetrics(view, new float[]{1.0f}, false, 32));
                    } else {
                        float[] animValues = new float[]{1.0f, 0.96f, 0.98f, 0.90f, 0.94f, 0.60f};
                        animHolder.add(new ViewMetrics(view, animValues, false, 56));
                    }
                }

                ViewMetrics[] animatorArray = animHolder.toArray(new ViewMetrics[0]);
                AnimationChain animChain = AppUtils.attachSkeleton(mensaje, animatorArray);
                TextView[] holders = mensajel.toArray(new TextView[0]);
                // The animator keeps the chain and a copy of the text views, and the controller
                // reaches it through a TaskDispatcher with action 3.
                ViewStateAnimator trigger = new ViewStateAnimator(animChain, Arrays.copyOf(holders, holders.length));
                DetailController controller = new DetailController(new TaskDispatcher(trigger, (byte)3));

                controller.show("licencias", false);
                // LicenseLoader is launched in the activity's scope with the controller, animator,
                // container and activity it fills in.
                Coroutines.launch(ajustesActivity.scope, null, new LoadLicensesTask(controller, trigger, mensaje, ajustesActivity), 3);
            }

             // Everything from here runs on every call, cached or freshly built: it marks the TV
             // menu state, sets the header and links focus between the layout and the TV menu
             // item.
             ajustesActivity.inTvMenu = true;
             ajustesActivity.ui().setHeaderTitle(
                ajustesActivity.getContentRoot(),
                ajustesActivity.getString(R.string.licencias)
             );
             ajustesActivity.linkContentFocus(lo_aux, (View) MapUtils.getValue(ajustesActivity.menuViews, Section.TV));
             ScrollView scrollView = ajustesActivity.content;
             if (scrollView == null) {
                AppUtils.throwUninitialized("contenido");
                scrollView = null;
             }
             scrollView.requestFocus();
             ViewGroup contentRoot = ajustesActivity.content;
             if (contentRoot == null) {
                AppUtils.throwUninitialized("contenido");
                contentRoot = null;
             }
             // The ScrollView is emptied before lo_aux is added because a ScrollView accepts only
             // one direct child and adding a second throws.
             contentRoot.removeAllViews();
             ScrollView content = ajustesActivity.content;
             if (content == null) {
                AppUtils.throwUninitialized("contenido");
                content = null;
             }
             content.addView(lo_aux);
             ScrollView scrolled = ajustesActivity.content;
             if (scrolled == null) {
                AppUtils.throwUninitialized("contenido");
                scrolled = null;
             }
             // Scrolls back to the top so the licenses are shown from their start.
             scrolled.scrollTo(0, 0);
            return UnitValue.INSTANCE;
         }
         case 15: {
            AjustesActivity activity = this.activity;
            ChannelLoader speedJob = activity.speedJob;
            // A measurement starts only when no speed job exists or the last one is no longer
            // active, so repeated presses never launch a second job.
            if (speedJob == null || !speedJob.isActive()) {
                StreamPlayer.stopPlayback(3);
                SpeedTestView vistaVelocidad = activity.speedView;
                SpeedTestView layoutVelocidad = vistaVelocidad;
                if (vistaVelocidad == null) {
                   AppUtils.throwUninitialized("vistaVelocidad");
                   layoutVelocidad = null;
                }

                View iniciando = layoutVelocidad.resultView;
                View botonInicio = layoutVelocidad.idleView;
                TextView errorVel = layoutVelocidad.retryButton;
                View textoError = (View) MapUtils.getValue(activity.menuViews, Section.VELOCIDAD);
                boolean focused;
                // Compares focus with the control about to hide: the start button while the idle
                // view is visible, else the error view when both it and the measuring view are
                // visible. If focus is there it moves to the speed menu item before those views
                // change visibility.
                if (activity.getCurrentFocus() != (botonInicio.getVisibility() == 0 ? layoutVelocidad.startButton : (iniciando.getVisibility() == 0 && errorVel.getVisibility() == 0 ? errorVel : null))) {
                   focused = false;
                } else {
                   focused = true;
                }

                activity.speedFocusPending = focused;
                if (activity.speedFocusPending) {
                   textoError.requestFocus();
                }

                activity.setDetail(textoError, activity.getString(R.string.velocidad_midiendo));
                // Switches to the measuring state: idle and error views hidden, measuring view
                // shown, value reset to the formatted 0.0 and the cancel label set.
                botonInicio.setVisibility(View.GONE);
                iniciando.setVisibility(View.VISIBLE);
                layoutVelocidad.progress.setVisibility(View.VISIBLE);
                errorVel.setVisibility(View.GONE);
                layoutVelocidad.setStatusIcon(R.drawable.ic_velocidad, R.color.acento);
                layoutVelocidad.speedText.setText(R.string.velocidad_midiendo_internet);
                layoutVelocidad.durationText.setText(R.string.velocidad_sin_paso);
                TextView valorVelocidad = layoutVelocidad.valueText;
                valorVelocidad.setVisibility(View.VISIBLE);
                valorVelocidad.setText(layoutVelocidad.formatSpeed(0.0));
                layoutVelocidad.cancelButton.setText(R.string.velocidad_cancelar);
                GraficoVelocidad graficoVel = layoutVelocidad.chart;
                // Clearing the speeds and redrawing removes the chart left over from any earlier
                // run.
                graficoVel.speeds = EmptyList.INSTANCE;
                graficoVel.valueText = null;
                graficoVel.invalidate();
                activity.linkFocus(Section.VELOCIDAD);
                // The job is stored so the check at the top of this case treats it as active while
                // it runs.
                activity.speedJob = Coroutines.launch(activity.scope, null, new ActivityLoader(activity, layoutVelocidad, null), 3);
            }
            return UnitValue.INSTANCE;
         }
         case 16: {
            AjustesActivity activity = this.activity;
            // Reached after the current PIN is entered in action 8; opens the new-PIN dialog.
            AppUtils.showNewPinDialog(activity, null, new PinSettingsCallback(activity, (byte)1), 3);
            return UnitValue.INSTANCE;
         }
         case 17: {
            AjustesActivity activity = this.activity;
            activity.showConnecting();
            return UnitValue.INSTANCE;
         }
         case 18: {
            AjustesActivity activity = this.activity;
            // Reached from action 7 after the current PIN is entered; removes the profile's PIN
            // and shows a toast with duration 0, which is Toast.LENGTH_SHORT.
            PinStore.removePin(PinStore.currentProfileId());
            Toast.makeText(activity, R.string.pin_desactivado, 0).show();
            return UnitValue.INSTANCE;
         }
         case 19: {
            BaseActivity activity = this.activity;
            // The builder's flag is the inverse of isTvDevice, so it is true on touch devices.
            return new SettingsUiBuilder(activity, !activity.isTvDevice());
         }
         default: {
            AjustesActivity activity = this.activity;
            return new PlaylistListScreen(activity, activity.ui(), activity.navigator);
         }
      }
   }
}
