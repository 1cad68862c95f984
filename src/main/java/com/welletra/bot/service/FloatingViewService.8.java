package com.welletra.bot.service;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import com.mirelin.sdk.config.SdkInitializer;
import com.mirelin.sdk.service.BaseService;
import com.mirelin.sdk.util.JsonUtil;
import com.mirelin.sdk.view.AutoCompleteEx;
import com.mirelin.sdk.view.CheckBoxEx;
import com.mirelin.sdk.view.EditTextEx;
import com.mirelin.sdk.view.Persistable;
import com.mirelin.sdk.view.SpinnerEx;
import com.welletra.bot.R;
import com.welletra.bot.StringCipher;
import com.welletra.bot.adapter.BlackListAdapter;
import com.welletra.bot.adapter.DungeonScheduleAdapter;
import com.welletra.bot.adapter.MagicDollExpeditionAdapter;
import com.welletra.bot.adapter.SpecialMonsterAdapter;
import com.welletra.bot.adapter.StringListAdapter;
import com.welletra.bot.adapter.SwitchBackupAdapter;
import com.welletra.bot.adapter.WeaponForMonsterAdapter;
import com.welletra.bot.inventory.ArrayUtils;
import com.welletra.bot.inventory.TextFileStorage;
import com.welletra.bot.inventory.ViewUtils;
import com.welletra.bot.model.BlackListModel;
import com.welletra.bot.model.DungeonScheduleModel;
import com.welletra.bot.model.MagicDollExpeditionModel;
import com.welletra.bot.model.SpecialMonsterItemModel;
import com.welletra.bot.model.SwitchBackupModel;
import com.welletra.bot.model.WeaponForMonsterItemModel;
import com.welletra.bot.plugin.GameHelper;
import com.welletra.bot.plugin.model.ObjectModel;
import com.welletra.bot.plugin.response.CharacterInfoResponse;
import com.welletra.bot.plugin.response.MapInfoResponse;
import com.welletra.bot.plugin.response.ObjectInfoResponse;
import com.welletra.bot.plugin.response.PlayerInfoResponse;
import com.welletra.bot.script.AutoPlayScript;
import com.welletra.bot.script.ScriptControl;
import com.welletra.bot.view.BlackListTextView;
import com.welletra.bot.view.DungeonListView;
import com.welletra.bot.view.MagicDollExpeditionListView;
import com.welletra.bot.view.SpecialMonsterListView;
import com.welletra.bot.view.SwitchBackupListView;
import com.welletra.bot.view.WeaponForMonsterListView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FloatingViewService extends BaseService implements View.OnClickListener
		, CompoundButton.OnCheckedChangeListener, ScriptControl {
	// ##### VIEWS & WIDGETS ##### //
	private EditTextEx firstEdt, characterEdt, customAttackTarget1Edt, customAttackTarget2Edt, customAttackTarget3Edt;
	private AutoCompleteTextView commandAutoComplete;
	private CheckBoxEx firstOptionCheck, extraOptionCheck, secondOptionCheck, thirdOptionCheck, fourthOptionCheck;
	private ImageView counterMagicButton;
	private SpinnerEx[] secondarySpinners;

	private AppCompatButton toggleButton;
	// ##### VIEWS & WIDGETS ##### //

	private static StringListAdapter pathAdapter, backupAdapter;
	private boolean enabled = true;
	private AutoPlayScript scriptRunner;

	@Override
	public void setLevel(final int level) {
		EditTextEx editText = null;
		if (level == 0) {
			editText = customAttackTarget1Edt;
		} else if (level == 1) {
			editText = customAttackTarget2Edt;
		} else if (level == 2) {
			editText = customAttackTarget3Edt;
		}

		if (editText != null) {
			final EditTextEx finalEditText = editText;
			new TargetTask(objectModel -> appendModelName(finalEditText, objectModel))
					.execute();
		}
	}

	private void appendModelName(final EditTextEx editText, final ObjectModel objectModel) {
		String monsterName = editText.getText().toString();
		if (!monsterName.isEmpty() && !monsterName.endsWith(StringCipher.decrypt(""))) {
			editText.append(StringCipher.decrypt(""));
		}
		editText.append(objectModel.getName());

		Toast.makeText(FloatingViewService.this, StringCipher.decrypt("")
				+ objectModel.getName()
				+ StringCipher.decrypt(""), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setPaused(boolean paused) {
		if (paused) {
			GameHelper.setOptions(firstOptionCheck.isChecked()
					, secondOptionCheck.isChecked(), thirdOptionCheck.isChecked()
					, fourthOptionCheck.isChecked());
			new Handler(getMainLooper()).post(FloatingViewService::doNothing);
		} else {
			GameHelper.setOptions(false, false, false, false);
		}
	}

	private static void doNothing() {

	}

	@Override
	protected void hideStatusIcon() {
		super.hideStatusIcon();
		counterMagicButton.setVisibility(View.GONE);
	}

	@Override
	protected boolean checkRunning() {
		return super.checkRunning();
	}

	@Override
	protected void stopScript() {
		super.stopScript();
		if (scriptRunner != null) {
			scriptRunner.stop();
		}
	}

	private static void applyPreferences(final com.google.a.b.h<String, Object> presetConfig, boolean isOfflineLoading) {
		Set<String> set = presetConfig.keySet();
		String[] arr = {
				StringCipher.decrypt("")
		};

		for (String str : set) {
			Object val = presetConfig.get(str);
			if (val instanceof Boolean) {
				SdkInitializer.putBoolean(str, (Boolean) val);
			} else if (val instanceof String) {
				if (ArrayUtils.contains(arr, str)) {
					if (isOfflineLoading) {
						SdkInitializer.putString(str, (String) val);
					}
				} else {
					SdkInitializer.putString(str, (String) val);
				}
			} else if (val instanceof Double) {
				SdkInitializer.putInt(str, ((Double) val).intValue());
			} else if (val instanceof Integer) {
				SdkInitializer.putInt(str, (Integer) val);
			} else if (val instanceof Float) {
				SdkInitializer.putInt(str, ((Float) val).intValue());
			} else if (val instanceof Long) {
				SdkInitializer.putLong(str, (Long) val);
			}
		}
	}

	private static void restoreViews(final ViewGroup root, final com.google.a.b.h<String, Object> presetConfig) {
		restoreViewsRecursive(root, presetConfig, false);
	}

	private static void restoreViewsRecursive(ViewGroup root, com.google.a.b.h<String, Object> presetConfig, boolean isOfflineLoading) {
		int childCount = root.getChildCount();
		String[] arr = {
				StringCipher.decrypt("")
		};

		for (int i = 0; i < childCount; i++) {
			View v = root.getChildAt(i);
			if (v instanceof Persistable) {
				String key = ((Persistable) v).getUniqueKey();
				if (v instanceof CheckBoxEx) {
					CheckBoxEx checkBoxEx = (CheckBoxEx) v;
					if (presetConfig.containsKey(key)) {
						checkBoxEx.setChecked((boolean) presetConfig.get(key));
					} else {
						checkBoxEx.setChecked(checkBoxEx.getDefaultValue());
						if (isOfflineLoading) {
							SdkInitializer.putBoolean(key, checkBoxEx.getDefaultValue());
						}
					}
				} else if (v instanceof EditTextEx) {
					if (ArrayUtils.contains(arr, key)) {
						continue;
					}

					EditTextEx editTextEx = (EditTextEx) v;
					if (presetConfig.containsKey(key)) {
						editTextEx.setText((String) presetConfig.get(key));
					} else {
						editTextEx.setText(editTextEx.getDefaultText());
						if (isOfflineLoading) {
							SdkInitializer.putString(key, editTextEx.getDefaultText());
						}
					}
				} else if (v instanceof AutoCompleteEx) {
					AutoCompleteEx autoCompleteEx = (AutoCompleteEx) v;
					if (presetConfig.containsKey(key)) {
						autoCompleteEx.setText((String) presetConfig.get(key));
					} else {
						autoCompleteEx.setText(autoCompleteEx.getDefaultText());
						if (isOfflineLoading) {
							SdkInitializer.putString(key, autoCompleteEx.getDefaultText());
						}
					}
				} else if (v instanceof SpinnerEx) {
					SpinnerEx spinnerEx = (SpinnerEx) v;
					if (presetConfig.containsKey(key)) {
						int selected = ((Double) presetConfig.get(key)).intValue();
						if (selected < spinnerEx.getCount()) {
							spinnerEx.setSelection(selected);
						} else {
							spinnerEx.setSelection(spinnerEx.getDefaultIndex());
							if (isOfflineLoading) {
								SdkInitializer.putInt(key, spinnerEx.getDefaultIndex());
							}
						}
					} else {
						spinnerEx.setSelection(spinnerEx.getDefaultIndex());
						if (isOfflineLoading) {
							SdkInitializer.putInt(key, spinnerEx.getDefaultIndex());
						}
					}
				} else if (v instanceof SpecialMonsterListView) {
					SpecialMonsterAdapter adapter = (SpecialMonsterAdapter) ((SpecialMonsterListView) v).getAdapter();
					adapter.clear();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						SpecialMonsterItemModel[] arrModels
								= JsonUtil.fromJson(json, SpecialMonsterItemModel[].class);
						for (SpecialMonsterItemModel model : arrModels) {
							adapter.addItem(model, false);
						}                        // for
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof WeaponForMonsterListView) {
					WeaponForMonsterAdapter adapter = (WeaponForMonsterAdapter) ((WeaponForMonsterListView) v).getAdapter();
					adapter.clear();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						WeaponForMonsterItemModel[] arrModels
								= JsonUtil.fromJson(json, WeaponForMonsterItemModel[].class);
						for (WeaponForMonsterItemModel model : arrModels) {
							adapter.addItem(model, false);
						}                        // for
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof DungeonListView) {
					DungeonScheduleAdapter adapter = (DungeonScheduleAdapter) ((DungeonListView) v).getAdapter();
					adapter.clearItems();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						DungeonScheduleModel[] dungeonScheduleModels
								= JsonUtil.fromJson(json, DungeonScheduleModel[].class);
						for (DungeonScheduleModel model : dungeonScheduleModels) {
							adapter.addItem(model);
						}
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof SwitchBackupListView) {
					SwitchBackupAdapter adapter = (SwitchBackupAdapter) ((SwitchBackupListView) v).getAdapter();
					adapter.clear();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						SwitchBackupModel[] switchBackupModels = JsonUtil.fromJson(json, SwitchBackupModel[].class);
						for (SwitchBackupModel model : switchBackupModels) {
							adapter.add(model);
						}
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof BlackListTextView) {
					BlackListAdapter adapter = (BlackListAdapter) ((BlackListTextView) v).getAdapter();
					adapter.clearItems();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						BlackListModel[] blackListModels = JsonUtil.fromJson(json, BlackListModel[].class);
						for (BlackListModel model : blackListModels) {
							adapter.addItem(model);
						}
					}

					adapter.notifyDataSetChanged();
				} else if (v instanceof MagicDollExpeditionListView) {
					MagicDollExpeditionAdapter adapter = (MagicDollExpeditionAdapter) ((MagicDollExpeditionListView) v).getAdapter();
					adapter.clearItems();
					if (presetConfig.containsKey(key)) {
						String json = (String) presetConfig.get(key);
						MagicDollExpeditionModel[] magicDollExpeditionModels = JsonUtil.fromJson(json, MagicDollExpeditionModel[].class);
						for (MagicDollExpeditionModel model : magicDollExpeditionModels) {
							adapter.addItem(model);
						}
					}

					adapter.notifyDataSetChanged();
				}

				continue;
			}

			if (v instanceof ViewGroup) {
				restoreViewsRecursive((ViewGroup) v, presetConfig, isOfflineLoading);
			}
		}                    // for i
	}

	private Map<String, Object> collectViewValues(final ViewGroup root, boolean isDiffApplied) {
		Map<String, Object> unifiedMap = new HashMap<>();
		int childCount = root.getChildCount();
		String[] arr = {
				StringCipher.decrypt("")
		};
		String[] diff = {
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
				StringCipher.decrypt(""),
		};

		for (int i = 0; i < childCount; i++) {
			View v = root.getChildAt(i);
			if (v instanceof Persistable) {
				String key = ((Persistable) v).getUniqueKey();
				if (v instanceof CheckBoxEx) {
					CheckBoxEx checkBoxEx = (CheckBoxEx) v;
					unifiedMap.put(key, checkBoxEx.isChecked());
				} else if (v instanceof EditTextEx) {
					if (ArrayUtils.contains(arr, key)) {
						continue;
					}

					if (ArrayUtils.contains(diff, key)) {
						if (isDiffApplied) {
							unifiedMap.put(key, ((EditTextEx) v).getText().toString());
						}
					} else {
						unifiedMap.put(key, ((EditTextEx) v).getText().toString());
					}
				} else if (v instanceof AutoCompleteEx) {
					AutoCompleteEx autoCompleteEx = (AutoCompleteEx) v;
					unifiedMap.put(key, autoCompleteEx.getText().toString());
				} else if (v instanceof SpinnerEx) {
					SpinnerEx spinnerEx = (SpinnerEx) v;
					unifiedMap.put(key, spinnerEx.getSelectedItemPosition());
				} else if (v instanceof SpecialMonsterListView) {
					SpecialMonsterAdapter adapter = (SpecialMonsterAdapter) ((SpecialMonsterListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof WeaponForMonsterListView) {
					WeaponForMonsterAdapter adapter = (WeaponForMonsterAdapter) ((WeaponForMonsterListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof DungeonListView) {
					DungeonScheduleAdapter adapter = (DungeonScheduleAdapter) ((DungeonListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof SwitchBackupListView) {
					SwitchBackupAdapter adapter = (SwitchBackupAdapter) ((SwitchBackupListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof BlackListTextView) {
					BlackListAdapter adapter = (BlackListAdapter) ((BlackListTextView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				} else if (v instanceof MagicDollExpeditionListView) {
					MagicDollExpeditionAdapter adapter = (MagicDollExpeditionAdapter) ((MagicDollExpeditionListView) v).getAdapter();
					unifiedMap.put(key, JsonUtil.toJson(adapter.getItems()));
				}

				continue;
			}

			if (v instanceof ViewGroup) {
				unifiedMap.putAll(collectViewValues((ViewGroup) v, isDiffApplied));
			}
		}

		return unifiedMap;
	}

	private static void refreshBackupLabels() {
		for (int i = 0; i < backupAdapter.getCount(); i++) {
			// use the stored name when the file for this entry exists
			TextFileStorage.StringPair pair = TextFileStorage.readFile(StringCipher.decrypt("")
					+ (i + 1)
					+ StringCipher.decrypt(""));
			if (pair != null) {
				backupAdapter.setItem(i, StringCipher.decrypt("")
						+ (i + 1)
						+ StringCipher.decrypt("")
						+ pair.getFirst());
			} else {
				backupAdapter.setItem(i, StringCipher.decrypt("")
						+ (i + 1));
			}
		}

		backupAdapter.notifyDataSetChanged();
	}

	private static void refreshPathLabels() {
		for (int i = 0; i < pathAdapter.getCount(); i++) {
			// use the stored name when the file for this entry exists
			TextFileStorage.StringPair pair = TextFileStorage.readFile(StringCipher.decrypt("")
					+ (i + 1)
					+ StringCipher.decrypt(""));
			if (pair != null) {
				pathAdapter.setItem(i, StringCipher.decrypt("")
						+ (i + 1)
						+ StringCipher.decrypt("")
						+ pair.getFirst());
			} else {
				pathAdapter.setItem(i, StringCipher.decrypt("")
						+ (i + 1));
			}
		}

		pathAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
		int id = compoundButton.getId();
		String groupTag = "";
		switch (id) {
			case R.id.chk_alert:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_broken_island:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_clan_quest:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_magic_doll_expedition:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_party_dungeon:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_trial_dungeon:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_trial_tower:
				groupTag = StringCipher.decrypt("");
				break;
			case R.id.chk_world_boss:
				groupTag = StringCipher.decrypt("");
				break;
		}

		if (!groupTag.isEmpty()) {
			final String tag = groupTag;
			compoundButton.post(() -> toggleGroupVisibility(tag, isChecked, compoundButton));
		}                // if
	}

	private void toggleGroupVisibility(final String tag, final boolean isChecked, final CompoundButton compoundButton) {
		List<View> views = ViewUtils.findByTag(getFloatingView(), tag);
		if (isChecked) {
			for (View view : views) {
				view.setVisibility(View.VISIBLE);
			}                    // for
		} else {
			for (View view : views) {
				if (!view.equals(compoundButton)) {
					view.setVisibility(View.GONE);
				}
			}                    // for
		}
	}                    // toggleGroupVisibility

	private static boolean isEnterKeyAlt(View v, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}

	private static boolean isEnterKey(View v, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}

	private static class TargetTask extends AsyncTask<Void, Void, ObjectModel> {
			private TargetListener listener;

			public TargetTask(final TargetListener listener) {
				this.listener = listener;
			}

			protected ObjectModel findSelectedTarget(Void... arr) {
				PlayerInfoResponse playerInfo = GameHelper.getPlayerInfo();
				if (playerInfo != null && playerInfo.getSelectType() == 2
						&& playerInfo.getSelectID() > 0) {
					ObjectModel result = null;

					ObjectInfoResponse objectInfo = GameHelper.getObjectInfo();
					if (objectInfo != null) {
						ObjectModel[] arrModels = objectInfo.getObject();
						for (ObjectModel m : arrModels) {
							if (m.getObjectID() == playerInfo.getSelectID()) {
								result = m;
								break;
							}
						}
					}

					return result;
				}

				return null;
			}

			protected void notifyTarget(final ObjectModel model) {
				if (model != null) {
					listener.onTargetGot(model);
				}
			}

			@Override
			protected ObjectModel doInBackground(Void... arr) {
				return findSelectedTarget(arr);
			}

			@Override
			protected void onPostExecute(ObjectModel objectModel) {
				notifyTarget(objectModel);
			}

			public interface TargetListener {
				void onTargetGot(ObjectModel model);
			}
		}

	private static class MapPointTask extends AsyncTask<Void, Void, Point> {
		private WeakReference<EditTextEx> editRef;

		public MapPointTask(final EditTextEx editTextEx) {
			editRef = new WeakReference<>(editTextEx);
		}

		protected Point fetchMapPoint(Void... arr) {
			Point result = null;
			MapInfoResponse mapInfo = GameHelper.getMapInfo();
			if (mapInfo != null) {
				result = mapInfo.getPoint();
			}
			return result;
		}

		protected void appendMapPoint(final Point point) {
			super.onPostExecute(point);
			if (point != null) {
				EditTextEx editMapX = editRef.get();
				if (editMapX != null) {
					if (editMapX.getText().length() == 0) {
						editMapX.append(point.x + StringCipher.decrypt("")
								+ point.y);
					} else {
						editMapX.append(StringCipher.decrypt("")
								+ point.x
								+ StringCipher.decrypt("")
								+ point.y);
					}
				}
			}
		}

		@Override
		protected Point doInBackground(Void... arr) {
			return fetchMapPoint(arr);
		}

		@Override
		protected void onPostExecute(Point point) {
			appendMapPoint(point);
		}
	}

	private static class CharacterTask extends AsyncTask<Void, Void, CharacterInfoResponse> {
		private CharacterListener listener;

		public CharacterTask(final CharacterListener listener) {
			this.listener = listener;
		}

		protected CharacterInfoResponse fetchCharacter(Void... arr) {
			return GameHelper.getCharacterInfo();
		}

		protected void notifyCharacter(final CharacterInfoResponse characterInfo) {
			super.onPostExecute(characterInfo);
			if (characterInfo != null && listener != null) {
				listener.onCharacterRead(characterInfo);
			}
		}

		@Override
		protected CharacterInfoResponse doInBackground(Void... arr) {
			return fetchCharacter(arr);
		}

		@Override
		protected void onPostExecute(CharacterInfoResponse characterInfo) {
			notifyCharacter(characterInfo);
		}

		public interface CharacterListener {
			void onCharacterRead(CharacterInfoResponse characterInfo);
		}
	}

	private static class NearbyMonsterTask extends AsyncTask<Void, Void, ObjectInfoResponse> {
		private NearbyMonsterListener listener;

		public NearbyMonsterTask(final NearbyMonsterListener listener) {
			this.listener = listener;
		}

		protected ObjectInfoResponse fetchNearbyMonsters(Void... arr) {
			return GameHelper.getObjectInfo();
		}

		protected void notifyNearbyMonsters(final ObjectInfoResponse objectInfo) {
			super.onPostExecute(objectInfo);
			if (objectInfo != null) {
				ObjectModel[] arrModel = objectInfo.getObject();
				List<String> strList = new ArrayList<>();
				for (ObjectModel model : arrModel) {
					if (model.getType() == 6 && !strList.contains(model.getName())) {
						strList.add(model.getName());
					}
				}

				listener.onNearbyMonsterRead(strList);
			}
		}

		@Override
		protected ObjectInfoResponse doInBackground(Void... arr) {
			return fetchNearbyMonsters(arr);
		}

		@Override
		protected void onPostExecute(ObjectInfoResponse objectInfo) {
			notifyNearbyMonsters(objectInfo);
		}

		public interface NearbyMonsterListener {
			void onNearbyMonsterRead(List<String> chkList);
		}
	}
}
