/*
 * Builds and shows a dialog for editing the debug server host. The text field starts with the
 * current host. Two preset buttons overwrite the field, OK passes the field text to the
 * ResultListener and closes, and Cancel only closes. The first preset is obtained by briefly
 * changing and then restoring the dev settings, so the dialog leaves those settings as it found
 * them.
 */
package net.dorvitia.obfuscated;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class DevSettingsDialog {
    public static final DevSettingsDialog INSTANCE = new DevSettingsDialog();

    private DevSettingsDialog() {
    }

    /**
     * Receives the entered host text when OK is pressed.
     */
    public interface ResultListener {
        void onClick(String result);
    }

    /**
     * Replaces the whole field text with the preset; nothing is reported until OK.
     */
    private static final void applyFirstPreset(EditText editText, String presetFirst, View it) {
        editText.setText(presetFirst);
    }

    private static final void applySecondPreset(EditText editText, String presetSecond, View it) {
        editText.setText(presetSecond);
    }

    /**
     * Passes the text exactly as typed, without trimming or checking; the dialog closes only after
     * the listener returns, so a throwing listener leaves it open.
     */
    private static final void onConfirmClick(ResultListener resultListener, EditText editText, AlertDialog dialog, View it) {
        resultListener.onClick(editText.getText().toString());
        dialog.dismiss();
    }

    private static final void onCancelClick(AlertDialog dialog, View it) {
        dialog.dismiss();
    }

    /**
     * All three arguments are checked for null first, and a null one throws before any settings
     * are touched.
     */
    public final void showSettingsDialog(Context context, DevSupportManager devSettings, ResultListener onClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(devSettings, "devSettings");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        DevServerSettings settings = devSettings.getDevSettings();

        // Kept so it can be restored below and shown as the field's starting text.
        String serverHost = settings.getDebugServerHost();

        // 값을 비워 기본값을 읽은 뒤 원래 값으로 되돌립니다.
        settings.setDebugServerHost("");

        final String presetFirst = settings.getDebugServerHost();

        // Restoring here keeps the temporary change from outliving this method.
        settings.setDebugServerHost(serverHost);

        LinearLayout linearLayout = new LinearLayout(context);
        // Children stack in the order they are added below.
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Padding 설정
        int baseSpacing =
                (int) (4
                        * context
                                .getResources()
                                .getDisplayMetrics()
                                .density); // dp 값을 픽셀로 변환합니다.
        // Density scaling with truncation: at density 2.625, 4 dp gives 10 px and 16 dp gives 42
        // px.
        int padding =
                (int) (16
                        * context
                                .getResources()
                                .getDisplayMetrics()
                                .density); // dp 값을 픽셀로 변환합니다.
        linearLayout.setPadding(padding, padding, padding, padding);

        // 제목 추가
        TextView title = new TextView(context);
        title.setText(context.getString(DevSettingsStrings.heading));
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(context.getString(DevSettingsStrings.hostHint));
        editText.setBackgroundResource(android.R.drawable.edit_text);
        // Fixed hint and text colors are set rather than taken from the theme.
        editText.setHintTextColor(Color.LTGRAY);
        editText.setTextColor(Color.BLACK);
        editText.setText(serverHost);

        Button recommendedButton1 = new Button(context);
        recommendedButton1.setText(presetFirst);
        // setTextSize takes sp units here; all caps is off so hosts show their real case.
        recommendedButton1.setTextSize(12.0F);
        recommendedButton1.setAllCaps(false);
        recommendedButton1.setOnClickListener(
                (it) -> applyFirstPreset(editText, presetFirst, it));

        final String presetSecond = AndroidInfoHelpers.INSTANCE.getServerHost(context);

        Button recommendedButton2 = new Button(context);
        recommendedButton2.setText(presetSecond);
        recommendedButton2.setTextSize(12.0F);
        recommendedButton2.setAllCaps(false);
        recommendedButton2.setOnClickListener(
                (it) -> applySecondPreset(editText, presetSecond, it));

        // 버튼을 수평으로 배열하기 위한 LinearLayout 생성
        LinearLayout buttonLayout = new LinearLayout(context);
        // The presets sit side by side in one row under the field.
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Add the buttons to the layout
        buttonLayout.addView(recommendedButton1);
        buttonLayout.addView(recommendedButton2);

        TextView recommendedTextView = new TextView(context);
        // The note string is formatted with the device's friendly name.
        recommendedTextView.setText(
                context.getString(DevSettingsStrings.presetsNote, AndroidInfoHelpers.getFriendlyDeviceName(context))
                );

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is the small spacing and the bottom margin is the padding, for example 8
        // px above and 32 px below at density 2.
        params.setMargins(0, baseSpacing, 0, padding);
        recommendedTextView.setLayoutParams(params);

        // 확인 및 취소 버튼 추가
        Button okButton = new Button(context);
        okButton.setText(context.getString(DevSettingsStrings.okButton));
        Button cancelButton = new Button(context);
        cancelButton.setText(context.getString(DevSettingsStrings.cancelButton));

        // The order of these calls sets the vertical order: title, field, preset row, note, OK,
        // Cancel.
        linearLayout.addView(title);
        linearLayout.addView(editText);
        linearLayout.addView(buttonLayout);
        linearLayout.addView(recommendedTextView);
        linearLayout.addView(okButton);
        linearLayout.addView(cancelButton);

        // 다이얼로그 생성
        AlertDialog dialog =
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(DevSettingsStrings.title))
                        .setView(linearLayout)
                        .create();

        // 버튼 클릭 리스너 설정
        okButton.setOnClickListener((it) -> onConfirmClick(onClickListener, editText, dialog, it));
        // Listeners are attached after create because both lambdas capture the dialog, which does
        // not exist earlier.
        cancelButton.setOnClickListener((it) -> onCancelClick(dialog, it));

        // 다이얼로그 표시
        dialog.show();
    }
}
