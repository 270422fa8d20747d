/*
 * Turns layout resource ids and root-view tags into binding objects for 47 item layouts. A
 * resource id first passes through INTERNAL_LAYOUT_ID_LOOKUP, which yields a local number from 1
 * to 47. The switch in the single-view getDataBinder then checks the view's tag against one exact
 * string before it constructs the matching binding. getLayoutId works the other way, from a tag
 * string to a resource id, through InnerLayoutIdLookup. convertBrIdToString reads InnerBrLookup,
 * and collectDependencies returns two further mappers. All tables are filled in static
 * initializers and only read afterwards.
 */
package com.example.laidianapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.laidianapp.databinding.ItemAddressBindingImpl;
import com.example.laidianapp.databinding.ItemCalledRecordBindingImpl;
import com.example.laidianapp.databinding.ItemCityBindingImpl;
import com.example.laidianapp.databinding.ItemCollectBindingImpl;
import com.example.laidianapp.databinding.ItemCouponBindingImpl;
import com.example.laidianapp.databinding.ItemCouponSelectBindingImpl;
import com.example.laidianapp.databinding.ItemEvaluateBindingImpl;
import com.example.laidianapp.databinding.ItemEvaluateImageBindingImpl;
import com.example.laidianapp.databinding.ItemGoods1BindingImpl;
import com.example.laidianapp.databinding.ItemGoods2BindingImpl;
import com.example.laidianapp.databinding.ItemGoodsBindingImpl;
import com.example.laidianapp.databinding.ItemGoodsTypeBindingImpl;
import com.example.laidianapp.databinding.ItemHelpCenterBindingImpl;
import com.example.laidianapp.databinding.ItemJuliBindingImpl;
import com.example.laidianapp.databinding.ItemMoneyRecordBindingImpl;
import com.example.laidianapp.databinding.ItemMoneyRecordV2BindingImpl;
import com.example.laidianapp.databinding.ItemMsgAssetsBindingImpl;
import com.example.laidianapp.databinding.ItemMsgCouponBindingImpl;
import com.example.laidianapp.databinding.ItemMsgNoticeBindingImpl;
import com.example.laidianapp.databinding.ItemMsgOrderBindingImpl;
import com.example.laidianapp.databinding.ItemMsgSystemBindingImpl;
import com.example.laidianapp.databinding.ItemOrderDetailsBindingImpl;
import com.example.laidianapp.databinding.ItemOrderListBindingImpl;
import com.example.laidianapp.databinding.ItemRechargeBindingImpl;
import com.example.laidianapp.databinding.ItemShoppingCartBindingImpl;
import com.example.laidianapp.databinding.ItemTeamBindingImpl;
import com.example.laidianapp.databinding.ItemTest0BindingImpl;
import com.example.laidianapp.databinding.ItemTest1BindingImpl;
import com.example.laidianapp.databinding.ItemVideoBindingImpl;
import com.example.laidianapp.databinding.ItemVideoEditBindingImpl;
import com.example.laidianapp.databinding.ItemVideoUserBindingImpl;
import com.example.laidianapp.databinding.ItemWriteOffBindingImpl;
import com.example.laidianapp.databinding.TyItemCameraRecordBindingImpl;
import com.example.laidianapp.databinding.TyItemDeviceLockBindingImpl;
import com.example.laidianapp.databinding.TyItemDeviceLockGirdBindingImpl;
import com.example.laidianapp.databinding.TyItemFamilyBindingImpl;
import com.example.laidianapp.databinding.TyItemFamilyMemberBindingImpl;
import com.example.laidianapp.databinding.TyItemFamilyMessageBindingImpl;
import com.example.laidianapp.databinding.TyItemFamilyRoomBindingImpl;
import com.example.laidianapp.databinding.TyItemFamilyRoomManagerBindingImpl;
import com.example.laidianapp.databinding.TyItemLockPwdAddBindingImpl;
import com.example.laidianapp.databinding.TyItemMemberManagerBindingImpl;
import com.example.laidianapp.databinding.TyItemMemberManagerV2BindingImpl;
import com.example.laidianapp.databinding.TyItemMessageNoticeBindingImpl;
import com.example.laidianapp.databinding.TyItemOpenLockRecordBindingImpl;
import com.example.laidianapp.databinding.TyItemTempPwdBindingImpl;
import com.example.laidianapp.databinding.TyItemWarnMessageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds no instance state, so any number of instances behave identically. All lookups go
 * through the static tables below, and each method's result depends only on its arguments.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key. In getDataBinder, 0 therefore means "not one of these layouts", and a layout numbered 0
   * could never be told apart from an unknown id.
   */
  private static final int LAYOUT_ITEMADDRESS = 1;

  /**
   * Each constant is used in two places, the lookup put and the switch case label. The switch
   * compiles only while every label is a distinct constant, so a new layout needs a fresh value,
   * here 48.
   */
  private static final int LAYOUT_ITEMCALLEDRECORD = 2;

  private static final int LAYOUT_ITEMCITY = 3;

  private static final int LAYOUT_ITEMCOLLECT = 4;

  private static final int LAYOUT_ITEMCOUPON = 5;

  private static final int LAYOUT_ITEMCOUPONSELECT = 6;

  private static final int LAYOUT_ITEMEVALUATE = 7;

  private static final int LAYOUT_ITEMEVALUATEIMAGE = 8;

  private static final int LAYOUT_ITEMGOODS = 9;

  private static final int LAYOUT_ITEMGOODS1 = 10;

  private static final int LAYOUT_ITEMGOODS2 = 11;

  private static final int LAYOUT_ITEMGOODSTYPE = 12;

  private static final int LAYOUT_ITEMHELPCENTER = 13;

  private static final int LAYOUT_ITEMJULI = 14;

  private static final int LAYOUT_ITEMMONEYRECORD = 15;

  private static final int LAYOUT_ITEMMONEYRECORDV2 = 16;

  private static final int LAYOUT_ITEMMSGASSETS = 17;

  private static final int LAYOUT_ITEMMSGCOUPON = 18;

  private static final int LAYOUT_ITEMMSGNOTICE = 19;

  private static final int LAYOUT_ITEMMSGORDER = 20;

  private static final int LAYOUT_ITEMMSGSYSTEM = 21;

  private static final int LAYOUT_ITEMORDERDETAILS = 22;

  private static final int LAYOUT_ITEMORDERLIST = 23;

  private static final int LAYOUT_ITEMRECHARGE = 24;

  private static final int LAYOUT_ITEMSHOPPINGCART = 25;

  private static final int LAYOUT_ITEMTEAM = 26;

  /**
   * Numbers 27 and 28 belong to the item_test_0 and item_test_1 layouts. Their tag strings end in
   * a doubled suffix, which is shown further down.
   */
  private static final int LAYOUT_ITEMTEST0 = 27;

  private static final int LAYOUT_ITEMTEST1 = 28;

  private static final int LAYOUT_ITEMVIDEO = 29;

  private static final int LAYOUT_ITEMVIDEOEDIT = 30;

  private static final int LAYOUT_ITEMVIDEOUSER = 31;

  private static final int LAYOUT_ITEMWRITEOFF = 32;

  /**
   * From 33 onward the constants cover the ty_item_ layouts. The numbering simply continues the
   * same sequence, so both groups share one switch and one table.
   */
  private static final int LAYOUT_TYITEMCAMERARECORD = 33;

  private static final int LAYOUT_TYITEMDEVICELOCK = 34;

  private static final int LAYOUT_TYITEMDEVICELOCKGIRD = 35;

  private static final int LAYOUT_TYITEMFAMILY = 36;

  private static final int LAYOUT_TYITEMFAMILYMEMBER = 37;

  private static final int LAYOUT_TYITEMFAMILYMESSAGE = 38;

  private static final int LAYOUT_TYITEMFAMILYROOM = 39;

  private static final int LAYOUT_TYITEMFAMILYROOMMANAGER = 40;

  private static final int LAYOUT_TYITEMLOCKPWDADD = 41;

  private static final int LAYOUT_TYITEMMEMBERMANAGER = 42;

  private static final int LAYOUT_TYITEMMEMBERMANAGERV2 = 43;

  private static final int LAYOUT_TYITEMMESSAGENOTICE = 44;

  private static final int LAYOUT_TYITEMOPENLOCKRECORD = 45;

  private static final int LAYOUT_TYITEMTEMPPWD = 46;

  /**
   * 47 is the highest local number. The lookup's initial capacity, the InnerLayoutIdLookup
   * capacity and the count of switch cases all equal this value.
   */
  private static final int LAYOUT_TYITEMWARNMESSAGE = 47;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The SparseIntArray is
   * sized 47 so that the 47 puts below fit without growing it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // Each put pairs one resource id with its local number. A layout missing here makes both
    // getDataBinder overloads return null for its id, even if a switch case exists for it. A
    // layout that is added needs an entry here, a case in the switch, and a tag entry in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_called_record, LAYOUT_ITEMCALLEDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_city, LAYOUT_ITEMCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collect, LAYOUT_ITEMCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon, LAYOUT_ITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_select, LAYOUT_ITEMCOUPONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_evaluate, LAYOUT_ITEMEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_evaluate_image, LAYOUT_ITEMEVALUATEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods, LAYOUT_ITEMGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_1, LAYOUT_ITEMGOODS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_2, LAYOUT_ITEMGOODS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_type, LAYOUT_ITEMGOODSTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_help_center, LAYOUT_ITEMHELPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_juli, LAYOUT_ITEMJULI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_money_record, LAYOUT_ITEMMONEYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_money_record_v2, LAYOUT_ITEMMONEYRECORDV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_assets, LAYOUT_ITEMMSGASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_coupon, LAYOUT_ITEMMSGCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_notice, LAYOUT_ITEMMSGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_order, LAYOUT_ITEMMSGORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_system, LAYOUT_ITEMMSGSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_details, LAYOUT_ITEMORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_list, LAYOUT_ITEMORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recharge, LAYOUT_ITEMRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shopping_cart, LAYOUT_ITEMSHOPPINGCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team, LAYOUT_ITEMTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_0, LAYOUT_ITEMTEST0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_1, LAYOUT_ITEMTEST1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_edit, LAYOUT_ITEMVIDEOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_user, LAYOUT_ITEMVIDEOUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_write_off, LAYOUT_ITEMWRITEOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_camera_record, LAYOUT_TYITEMCAMERARECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_device_lock, LAYOUT_TYITEMDEVICELOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_device_lock_gird, LAYOUT_TYITEMDEVICELOCKGIRD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_family, LAYOUT_TYITEMFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_family_member, LAYOUT_TYITEMFAMILYMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_family_message, LAYOUT_TYITEMFAMILYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_family_room, LAYOUT_TYITEMFAMILYROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_family_room_manager, LAYOUT_TYITEMFAMILYROOMMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_lock_pwd_add, LAYOUT_TYITEMLOCKPWDADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_member_manager, LAYOUT_TYITEMMEMBERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_member_manager_v2, LAYOUT_TYITEMMEMBERMANAGERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_message_notice, LAYOUT_TYITEMMESSAGENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_open_lock_record, LAYOUT_TYITEMOPENLOCKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_temp_pwd, LAYOUT_TYITEMTEMPPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ty_item_warn_message, LAYOUT_TYITEMWARNMESSAGE);
  }

  /**
   * Returns a new binding for a single root view, or null when layoutId is not one of the 47 ids
   * in INTERNAL_LAYOUT_ID_LOOKUP. It throws when a known layout's view has no tag or carries the
   * wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id to its local number. For example, R.layout.item_city gives 3,
    // which selects the item_city case. An id this mapper does not know gives 0, skips the whole
    // block and reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is the key that decides which binding class is built. It is read only
      // after the layout id is known to belong here, so views from other layouts are never asked
      // for a tag.
      final Object tag = view.getTag();
      // A missing tag is a hard failure for a known layout. A RuntimeException is thrown before
      // any case is tried, rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern. The tag must equal one exact string tied to that
      // layout, and only then is the matching BindingImpl constructed with the component and view.
      // Any other tag throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMADDRESS: {
          // The equals call is made on the string literal, so a tag of any type, including a
          // non-String object, is compared without a cast. A non-matching tag falls through to the
          // throw below.
          if ("layout/item_address_0".equals(tag)) {
            return new ItemAddressBindingImpl(component, view);
          }
          // This throw is reached when the layout id says item_address but the tag differs. One
          // example is a tag that is valid for another layout, such as "layout/item_city_0". Such
          // a tag is still rejected here, because the case is chosen by id, not by tag.
          throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALLEDRECORD: {
          if ("layout/item_called_record_0".equals(tag)) {
            return new ItemCalledRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_called_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCITY: {
          if ("layout/item_city_0".equals(tag)) {
            return new ItemCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLLECT: {
          if ("layout/item_collect_0".equals(tag)) {
            return new ItemCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPON: {
          if ("layout/item_coupon_0".equals(tag)) {
            return new ItemCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONSELECT: {
          if ("layout/item_coupon_select_0".equals(tag)) {
            return new ItemCouponSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVALUATE: {
          if ("layout/item_evaluate_0".equals(tag)) {
            return new ItemEvaluateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_evaluate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVALUATEIMAGE: {
          if ("layout/item_evaluate_image_0".equals(tag)) {
            return new ItemEvaluateImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_evaluate_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOODS: {
          if ("layout/item_goods_0".equals(tag)) {
            return new ItemGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goods is invalid. Received: " + tag);
        }
        // The layout item_goods_1 has its own case and its own tag. Its tag is
        // "layout/item_goods_1_0", while plain item_goods at case 9 expects "layout/item_goods_0",
        // so the two tags cannot be swapped.
        case  LAYOUT_ITEMGOODS1: {
          if ("layout/item_goods_1_0".equals(tag)) {
            return new ItemGoods1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goods_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOODS2: {
          if ("layout/item_goods_2_0".equals(tag)) {
            return new ItemGoods2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goods_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOODSTYPE: {
          if ("layout/item_goods_type_0".equals(tag)) {
            return new ItemGoodsTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goods_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHELPCENTER: {
          if ("layout/item_help_center_0".equals(tag)) {
            return new ItemHelpCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_help_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJULI: {
          if ("layout/item_juli_0".equals(tag)) {
            return new ItemJuliBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_juli is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMONEYRECORD: {
          if ("layout/item_money_record_0".equals(tag)) {
            return new ItemMoneyRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_money_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMONEYRECORDV2: {
          if ("layout/item_money_record_v2_0".equals(tag)) {
            return new ItemMoneyRecordV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_money_record_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGASSETS: {
          if ("layout/item_msg_assets_0".equals(tag)) {
            return new ItemMsgAssetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_assets is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGCOUPON: {
          if ("layout/item_msg_coupon_0".equals(tag)) {
            return new ItemMsgCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGNOTICE: {
          if ("layout/item_msg_notice_0".equals(tag)) {
            return new ItemMsgNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGORDER: {
          if ("layout/item_msg_order_0".equals(tag)) {
            return new ItemMsgOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGSYSTEM: {
          if ("layout/item_msg_system_0".equals(tag)) {
            return new ItemMsgSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERDETAILS: {
          if ("layout/item_order_details_0".equals(tag)) {
            return new ItemOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERLIST: {
          if ("layout/item_order_list_0".equals(tag)) {
            return new ItemOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECHARGE: {
          if ("layout/item_recharge_0".equals(tag)) {
            return new ItemRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPPINGCART: {
          if ("layout/item_shopping_cart_0".equals(tag)) {
            return new ItemShoppingCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shopping_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEAM: {
          if ("layout/item_team_0".equals(tag)) {
            return new ItemTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_team is invalid. Received: " + tag);
        }
        // The tag here repeats the layout's own trailing "_0", giving "layout/item_test_0_0". The
        // expected string is the layout name followed by the same suffix every other case appends.
        case  LAYOUT_ITEMTEST0: {
          if ("layout/item_test_0_0".equals(tag)) {
            return new ItemTest0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_0 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEST1: {
          if ("layout/item_test_1_0".equals(tag)) {
            return new ItemTest1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEO: {
          if ("layout/item_video_0".equals(tag)) {
            return new ItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOEDIT: {
          if ("layout/item_video_edit_0".equals(tag)) {
            return new ItemVideoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOUSER: {
          if ("layout/item_video_user_0".equals(tag)) {
            return new ItemVideoUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWRITEOFF: {
          if ("layout/item_write_off_0".equals(tag)) {
            return new ItemWriteOffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_write_off is invalid. Received: " + tag);
        }
        // The first case of the ty_item_ group follows the same one-string tag check. The only
        // differences from the item_ cases are the layout name and the binding class built.
        case  LAYOUT_TYITEMCAMERARECORD: {
          if ("layout/ty_item_camera_record_0".equals(tag)) {
            return new TyItemCameraRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_camera_record is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMDEVICELOCK: {
          if ("layout/ty_item_device_lock_0".equals(tag)) {
            return new TyItemDeviceLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_device_lock is invalid. Received: " + tag);
        }
        // The expected tag is spelled exactly as the layout name ty_item_device_lock_gird. Editing
        // either spelling alone would make this case throw for that layout's views.
        case  LAYOUT_TYITEMDEVICELOCKGIRD: {
          if ("layout/ty_item_device_lock_gird_0".equals(tag)) {
            return new TyItemDeviceLockGirdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_device_lock_gird is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMFAMILY: {
          if ("layout/ty_item_family_0".equals(tag)) {
            return new TyItemFamilyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_family is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMFAMILYMEMBER: {
          if ("layout/ty_item_family_member_0".equals(tag)) {
            return new TyItemFamilyMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_family_member is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMFAMILYMESSAGE: {
          if ("layout/ty_item_family_message_0".equals(tag)) {
            return new TyItemFamilyMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_family_message is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMFAMILYROOM: {
          if ("layout/ty_item_family_room_0".equals(tag)) {
            return new TyItemFamilyRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_family_room is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMFAMILYROOMMANAGER: {
          if ("layout/ty_item_family_room_manager_0".equals(tag)) {
            return new TyItemFamilyRoomManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_family_room_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMLOCKPWDADD: {
          if ("layout/ty_item_lock_pwd_add_0".equals(tag)) {
            return new TyItemLockPwdAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_lock_pwd_add is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMMEMBERMANAGER: {
          if ("layout/ty_item_member_manager_0".equals(tag)) {
            return new TyItemMemberManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_member_manager is invalid. Received: " + tag);
        }
        // The v2 layout has a tag and binding class separate from ty_item_member_manager at case
        // 42. Each id reaches only its own case.
        case  LAYOUT_TYITEMMEMBERMANAGERV2: {
          if ("layout/ty_item_member_manager_v2_0".equals(tag)) {
            return new TyItemMemberManagerV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_member_manager_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMMESSAGENOTICE: {
          if ("layout/ty_item_message_notice_0".equals(tag)) {
            return new TyItemMessageNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_message_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMOPENLOCKRECORD: {
          if ("layout/ty_item_open_lock_record_0".equals(tag)) {
            return new TyItemOpenLockRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_open_lock_record is invalid. Received: " + tag);
        }
        case  LAYOUT_TYITEMTEMPPWD: {
          if ("layout/ty_item_temp_pwd_0".equals(tag)) {
            return new TyItemTempPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_temp_pwd is invalid. Received: " + tag);
        }
        // This is the last of the 47 cases. Every local number the lookup can return, from 1 to
        // 47, has a case, so for a known id the switch either returns a binding or throws.
        case  LAYOUT_TYITEMWARNMESSAGE: {
          if ("layout/ty_item_warn_message_0".equals(tag)) {
            return new TyItemWarnMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ty_item_warn_message is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the lookup gave 0, meaning the layout id is not among this
    // mapper's 47 entries.
    return null;
  }

  /**
   * The multi-root variant returns null for a null or empty array. For a known layout it still
   * demands that the first view carries a tag and throws if it does not. No case constructs a
   * binding here, so the result is null on every path that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Tags on the remaining views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout resource id. It returns 0 for a
   * null tag and 0 for a tag not in InnerLayoutIdLookup. For example, "layout/item_city_0" yields
   * R.layout.item_city.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null keeps a null key out of the HashMap lookup and gives the same 0
    // result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first call to this line triggers the class initialization of InnerLayoutIdLookup, which
    // fills its map with the 47 tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because auto-unboxing a missing Integer would throw a
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a binding variable id to its name through InnerBrLookup. Only id 0 has an entry,
   * mapping to "_all". Any other id returns null, since SparseArray.get returns null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists two further DataBinderMapper instances: the library's baseAdapters mapper and the mapper
   * of the com.zm.basejava package. Fresh instances are created on every call, and the list is
   * sized for exactly those two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zm.basejava.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-name table. The JVM initializes a nested static class on first
   * use, so this table is built only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put in the initializer below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only name registered, so convertBrIdToString can resolve no other id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for tag-to-layout lookups, initialized on first use by getLayoutId. Its keys must
   * be exactly the strings compared in the getDataBinder switch. Otherwise a tag that getLayoutId
   * resolves would be rejected by getDataBinder, or the reverse.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The HashMap is created with initial capacity 47, one slot per layout tag. Because the
     * default load factor is 0.75, it can still resize while the 47 entries are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Each key is the exact tag expected for a layout's root view, and its value is that
      // layout's resource id. For example, "layout/item_address_0" maps to R.layout.item_address.
      // That resource id, passed back into getDataBinder, leads to local number 1 and the
      // item_address case.
      sKeys.put("layout/item_address_0", R.layout.item_address);
      sKeys.put("layout/item_called_record_0", R.layout.item_called_record);
      sKeys.put("layout/item_city_0", R.layout.item_city);
      sKeys.put("layout/item_collect_0", R.layout.item_collect);
      sKeys.put("layout/item_coupon_0", R.layout.item_coupon);
      sKeys.put("layout/item_coupon_select_0", R.layout.item_coupon_select);
      sKeys.put("layout/item_evaluate_0", R.layout.item_evaluate);
      sKeys.put("layout/item_evaluate_image_0", R.layout.item_evaluate_image);
      sKeys.put("layout/item_goods_0", R.layout.item_goods);
      sKeys.put("layout/item_goods_1_0", R.layout.item_goods_1);
      sKeys.put("layout/item_goods_2_0", R.layout.item_goods_2);
      sKeys.put("layout/item_goods_type_0", R.layout.item_goods_type);
      sKeys.put("layout/item_help_center_0", R.layout.item_help_center);
      sKeys.put("layout/item_juli_0", R.layout.item_juli);
      sKeys.put("layout/item_money_record_0", R.layout.item_money_record);
      sKeys.put("layout/item_money_record_v2_0", R.layout.item_money_record_v2);
      sKeys.put("layout/item_msg_assets_0", R.layout.item_msg_assets);
      sKeys.put("layout/item_msg_coupon_0", R.layout.item_msg_coupon);
      sKeys.put("layout/item_msg_notice_0", R.layout.item_msg_notice);
      sKeys.put("layout/item_msg_order_0", R.layout.item_msg_order);
      sKeys.put("layout/item_msg_system_0", R.layout.item_msg_system);
      sKeys.put("layout/item_order_details_0", R.layout.item_order_details);
      sKeys.put("layout/item_order_list_0", R.layout.item_order_list);
      sKeys.put("layout/item_recharge_0", R.layout.item_recharge);
      sKeys.put("layout/item_shopping_cart_0", R.layout.item_shopping_cart);
      sKeys.put("layout/item_team_0", R.layout.item_team);
      // Both test layouts keep their doubled suffix here as well, matching the strings in cases 27
      // and 28 of the switch.
      sKeys.put("layout/item_test_0_0", R.layout.item_test_0);
      sKeys.put("layout/item_test_1_0", R.layout.item_test_1);
      sKeys.put("layout/item_video_0", R.layout.item_video);
      sKeys.put("layout/item_video_edit_0", R.layout.item_video_edit);
      sKeys.put("layout/item_video_user_0", R.layout.item_video_user);
      sKeys.put("layout/item_write_off_0", R.layout.item_write_off);
      sKeys.put("layout/ty_item_camera_record_0", R.layout.ty_item_camera_record);
      sKeys.put("layout/ty_item_device_lock_0", R.layout.ty_item_device_lock);
      sKeys.put("layout/ty_item_device_lock_gird_0", R.layout.ty_item_device_lock_gird);
      sKeys.put("layout/ty_item_family_0", R.layout.ty_item_family);
      sKeys.put("layout/ty_item_family_member_0", R.layout.ty_item_family_member);
      sKeys.put("layout/ty_item_family_message_0", R.layout.ty_item_family_message);
      sKeys.put("layout/ty_item_family_room_0", R.layout.ty_item_family_room);
      sKeys.put("layout/ty_item_family_room_manager_0", R.layout.ty_item_family_room_manager);
      sKeys.put("layout/ty_item_lock_pwd_add_0", R.layout.ty_item_lock_pwd_add);
      sKeys.put("layout/ty_item_member_manager_0", R.layout.ty_item_member_manager);
      sKeys.put("layout/ty_item_member_manager_v2_0", R.layout.ty_item_member_manager_v2);
      sKeys.put("layout/ty_item_message_notice_0", R.layout.ty_item_message_notice);
      sKeys.put("layout/ty_item_open_lock_record_0", R.layout.ty_item_open_lock_record);
      sKeys.put("layout/ty_item_temp_pwd_0", R.layout.ty_item_temp_pwd);
      // This is the last of the 47 entries. It pairs with case 47 of the switch and with the final
      // put into INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/ty_item_warn_message_0", R.layout.ty_item_warn_message);
    }
  }
}
