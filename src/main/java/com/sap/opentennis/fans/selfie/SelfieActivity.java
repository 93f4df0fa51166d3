/*
 * Ties a camera preview, a player picker and a compose view into one screen that switches between
 * two button rows. CameraPreview calls back through setNewPhoto with each shot and through
 * updateFlashButton when the flash icon should change. setNewPhoto hands the shot and the picked
 * player drawable to the compose view and shows the result buttons. Retake hides the composed
 * picture and brings the shot buttons back, and save writes the composed picture to the device and
 * opens a share chooser.
 */
package com.sap.opentennis.fans.selfie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;
import com.sap.opentennis.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Selfie with a player: the front camera preview beside a column of player images to pick from.
 * A shot is composed with the picked player (the first one if none is picked) into a 1080x540
 * picture, which can be saved to the device and shared, or retaken.
 */
public class SelfieActivity extends CoreActivity implements CameraPreview.CameraPreviewListener {

    /**
     * These are the drawable ids shown in the picker; the first one is used whenever nothing is
     * picked.
     */
    private final ArrayList<Integer> players = new ArrayList<>(Arrays.asList(
            R.drawable.selfie_player_1, R.drawable.selfie_player_2, R.drawable.selfie_player_3,
            R.drawable.selfie_player_4, R.drawable.selfie_player_5, R.drawable.selfie_player_6));

    private CameraPreview cameraPreview;
    private ComposeView composeView;
    private ImageView flashButton;
    private View shotButtons;
    private View resultButtons;
    private SelfieImagePickerAdapter pickerAdapter;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SelfieActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so the flag is already in place while the base
        // class's onCreate runs.
        skipActionBarCreation = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie);

        cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        composeView = (ComposeView) findViewById(R.id.compose_view);
        flashButton = (ImageView) findViewById(R.id.flash);
        shotButtons = findViewById(R.id.shot_buttons);
        resultButtons = findViewById(R.id.result_buttons);
        // Registering this activity lets the preview deliver shots to setNewPhoto and flash icons
        // to updateFlashButton.
        cameraPreview.setPreviewListener(this);

        final RecyclerView picker = (RecyclerView) findViewById(R.id.selfie_picker);
        picker.setLayoutManager(new LinearLayoutManager(this));
        pickerAdapter = new SelfieImagePickerAdapter(players, 0);
        picker.setAdapter(pickerAdapter);
        // Rows are sized from the picker's height, known only once it is laid out.
        picker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the height is applied once rather than on
                // every later layout pass.
                UiUtils.removeOnGlobalLayoutListener(picker, this);
                pickerAdapter.setNewHeight(picker.getHeight());
                // Rows that are already bound must be bound again to take on the new height.
                pickerAdapter.notifyDataSetChanged();
            }
        });

        // Flash, camera switching and taking the shot are all left to the preview; the finished
        // shot comes back through setNewPhoto.
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPreview.flashButtonClicked();
            }
        });
        findViewById(R.id.switch_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPreview.switchCameraClicked();
            }
        });
        findViewById(R.id.take_shot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPreview.takeShotButtonClicked();
            }
        });
        // Retake hides the composed picture with a circular hide and swaps the button rows back;
        // the next shot fills the compose view again through setNewPhoto.
        findViewById(R.id.retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.doCircularHide(composeView);
                resultButtons.setVisibility(View.GONE);
                shotButtons.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndShare();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview also stops when its surface goes; surfaceCreated restarts it.
        cameraPreview.stopPreview();
    }

    @Override
    public void setNewPhoto(Bitmap newPhoto) {
        // getSelectedPhoto returns the picked drawable id, or -1 when nothing is picked; with no
        // pick, for example, selfie_player_1 is composed with the shot.
        int player = pickerAdapter.getSelectedPhoto();
        composeView.setImages(newPhoto, player == -1 ? players.get(0) : player);
        // The result is shown with a circular reveal, which the circular hide in retake undoes.
        UiUtils.doCircularReveal(composeView);
        composeView.setVisibility(View.VISIBLE);
        shotButtons.setVisibility(View.GONE);
        resultButtons.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateFlashButton(int newResource) {
        // newResource is the flash icon drawable that the preview chooses.
        flashButton.setImageResource(newResource);
    }

    private void saveAndShare() {
        // The composed picture is saved under the app's name, and its Uri is shared as a JPEG
        // stream with the hashtag as text; the chooser lets the user pick the target app.
        Uri uri = UiUtils.saveImageToDevice(this, composeView.getFinalPhoto(), getString(R.string.app_name), null);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.selfie_hashtag));
        startActivity(Intent.createChooser(share, getString(R.string.selfie_share)));
    }
}
