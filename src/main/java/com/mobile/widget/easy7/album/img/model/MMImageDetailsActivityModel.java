package com.mobile.widget.easy7.album.img.model;

import com.mobile.widget.easy7.album.img.contract.MMImageDetailsContract;

/**
 * Model of the picture details screen; its presenter reaches the local store directly, so the
 * model holds nothing of its own.
 */
public class MMImageDetailsActivityModel implements MMImageDetailsContract.MMImageDetailsActivityModel {
}
