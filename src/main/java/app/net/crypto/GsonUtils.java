package app.net.crypto;

import com.my.freight.common.util.LogUtils;

import f.e.b.f_2;
import f.e.b.g_2;
import f.e.b.j_2;
import f.e.b.k_2;
import f.e.b.l;
import f.e.b.m;
import f.e.b.p;
import f.e.b.q;
import f.e.b.t;

import app.net.bean.MsgList;
import app.common.JsonMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gson 工具类，注册了自定义的列表和 Map 解析
 */
public class GsonUtils {

    public static f_2 getGson() {
        return GsonHolder.getInstance();
    }

    public static <T> T fromJson(String string, Class<T> clazz) throws m, t {

        return getGson().a(string, clazz);
    }

    public static <T> T fromJson(String string, Type type) {

        return getGson().a(string, type);
    }


    public static <T> T fromJson(f.e.b.a0.a_2 stringReader, Type type) throws m, t {
        return getGson().a(stringReader, type);
    }

    public static String toJson(Object obj) {
        return getGson().a(obj);
    }

    public static class GsonHolder {

        public static f_2 gson;

        public static f_2 getInstance() {
            return gson;
        }

        static {


            g_2 fb = new g_2();
            fb.a(new f.e.b.z.a_2<MsgList>() {
                    }.b(),
                    new k_2<List>() {
                        @Override
                        public List a(l json, Type typeOfT, j_2 context) throws p {
                            Type map1 = new f.e.b.z.a_2<JsonMap<String, Object>>() {
                            }.b();

                            List list = null;
                            Iterator<l> it = json.a().iterator();
                            if (it.hasNext()) {
                                list = new ArrayList();
                                while (it.hasNext()) {
                                    l e = it.next();
                                    if (e.h()) {
                                        q s = e.c();
                                        if (s.f()) {
                                            list.add(null);
                                        } else if (s.q()) {
                                            list.add(s.d());
                                        } else if (s.o()) {
                                            list.add(s.i());
                                        } else if (s.p()) {
                                            if (s.d().contains(".")) {
                                                if (s.k() != s.m()) {
                                                    list.add(s.k());
                                                    continue;
                                                }
                                            }
                                            if (s.l() == s.m()) {
                                                list.add(s.l());
                                            } else {
                                                list.add(s.m());
                                            }
                                        } else {
                                            throw new t("Can't parse value: " + s);
                                        }
                                        continue;
                                    }

                                    if (e.g()) {
                                        list.add(context.a(e, map1));
                                    }

                                }
                            }
                            return list;
                        }
                    });
            /**
             *  将 JSON 对象解析为 Map，数字按整数、长整数或小数区分
             */
            fb.a(new f.e.b.z.a_2<JsonMap<String, Object>>() {
                    }.b(),
                    new k_2<JsonMap<String, Object>>() {
                        @Override
                        public JsonMap<String, Object> a(l json, Type typeOfT, j_2 context) throws p {
                            JsonMap map = new JsonMap<String, Object>();
                            for (Map.Entry<String, l> entry : json.b().i()) {

                                l el = entry.getValue();
                                if (el.h()) {
                                    q s = el.c();
                                    if (s.f()) {
                                        map.put(entry.getKey(), null);
                                        continue;
                                    }
                                    if (s.q()) {
                                        map.put(entry.getKey(), s.d());
                                        LogUtils.e("key=" + entry.getKey() + "   value= " + s.d());

                                    } else if (s.o()) {
                                        map.put(entry.getKey(), s.i());
                                    } else if (s.p()) {
                                        if (s.d().contains(".")) {
                                            if (s.k() != s.m()) {
                                                map.put(entry.getKey(), s.k());
                                                continue;
                                            }
                                        }
                                        if (s.l() == s.m()) {
                                            map.put(entry.getKey(), s.l());
                                        } else {
                                            map.put(entry.getKey(), s.m());
                                        }
                                    } else {
                                        throw new t("Can't parse value: " + s);
                                    }
                                    continue;
                                }

                                if (el.g()) {
                                    map.put(entry.getKey(), context.a(el, typeOfT));
                                    continue;
                                }

                                if (el.e()) {
                                    map.put(entry.getKey(), context.a(el, MsgList.class));
                                    continue;
                                }
                                if (el.f()) {
                                    map.put(entry.getKey(), null);
                                    continue;
                                }

                                map.put(entry.getKey(), entry.getValue());
                            }
                            return map;
                        }
                    });

            fb.b();
            gson = fb.a();
        }
    }
}
