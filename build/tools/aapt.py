#!/usr/bin/env python3
"""Compiles the app's resources with Debian's aapt, together with the resources of every AAR.

Debian's aapt (Android 10) links against Debian's framework-res.apk (API 29), so library resources
that only newer platforms understand are left out first: qualifier folders above v29, locale
folders (translations of the libraries are not needed), and values, attributes and XML attributes
in the android namespace that API 29 doesn't define. Then one `aapt package` writes:
  OUT/resources.ap_                 the resource package Robolectric loads (with the manifest)
  OUT/r/<package>/R.java            R of the app, of every AAR package and of every package in
                                    build/r-packages.txt (all share the app's ids)
  OUT/test-resources/com/android/tools/test_config.properties
                                    where Robolectric finds the package and the manifest
The framework attributes dropped from a declare-styleable are put back into the R classes with the
ids of the platform the app runs on (android.R.attr of ANDROID_JAR), so the libraries' code finds
its styleable indices (e.g. ColorStateListItem_android_lStar) and reads those attributes there.
Usage: aapt.py MANIFEST APP_RES AAR_RES_DIR OUT_DIR [ANDROID_JAR]
"""
import os, re, shutil, subprocess, sys

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29
KNOWN_QUALIFIER = re.compile(
    r'^(night|notnight|land|port|ldrtl|ldltr|watch|television|car|large|xlarge|small|normal|round|notround|'
    r'(sw|w|h)\d+dp|[a-z]*dpi|anydpi|nodpi|v\d+)$')


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x01\w+ android:(?:attr|style|color|dimen|drawable|string|'
                          r'integer|bool|id|layout|anim|animator|interpolator|array|fraction|plurals|'
                          r'transition|xml|raw|mipmap|font)/([\w.]+)', out)), \
        set(re.findall(r'spec resource 0x01\w+ android:attr/(\w+)', out))


def keep_folder(name):
    parts = name.split('-')[1:]
    for p in parts:
        if not KNOWN_QUALIFIER.match(p):
            return False
        m = re.match(r'^v(\d+)$', p)
        if m and int(m.group(1)) > MAX_API:
            return False
    return True


def clean_xml(text, attrs, names, dropped):
    """Drops what API 29's framework lacks: android:X attributes, items and attr declarations.
    dropped gets {styleable: {X}} for the android:X attrs taken out of declare-styleables."""
    def known_attr(m):
        return m.group(0) if m.group(1) in attrs else ''

    def styleable(m):
        def keep(a):
            if a.group(1) in attrs:
                return a.group(0)
            dropped.setdefault(m.group(1).replace('.', '_'), set()).add(a.group(1))
            return ''
        return re.sub(r'\s*<attr\s+(?:format="[^"]*"\s+)?name="android:(\w+)"[^>]*?(?:/>|>.*?</attr>)', keep, m.group(0), flags=re.S)
    text = re.sub(r'<declare-styleable\s+name="([^"]+)"[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)
    # <item name="android:X">...</item> in styles
    text = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)',
                  lambda m: m.group(0) if m.group(1) in attrs else '', text, flags=re.S)
    # <attr name="android:X" .../> in declare-styleable
    text = re.sub(r'\s*<attr\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</attr>)',
                  lambda m: m.group(0) if m.group(1) in attrs else '', text, flags=re.S)
    # aapt2-only forms: <id name=".."/>, <font name="..">, format on framework attrs
    text = re.sub(r'<id(\s+name="[^"]+")\s*/>', r'<item type="id"\1/>', text)
    text = re.sub(r'<font(\s+name="[^"]+")\s*>(.*?)</font>', r'<item type="font"\1>\2</item>', text, flags=re.S)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:\w+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:\w+)"\s+format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen(\s+name="[^"]+")\s*>([^<]*%)</dimen>', r'<item type="dimen"\1>\2</item>', text)
    # android:X="..." XML attributes
    text = re.sub(r'\s+android:(\w+)="[^"]*"', known_attr, text)
    # references to framework resources that API 29 lacks: @android:type/name, ?android:attr/name
    text = re.sub(r'([@?])android:(?:attr/)?(\w+/)?([\w.]+)',
                  lambda m: m.group(0) if m.group(3) in names or m.group(3) in attrs else m.group(0), text)
    return text


def inline_macros(lib_dir):
    """aapt2's <macro> resources are replaced by their values wherever @macro/name is used."""
    macros = {}
    for dirpath, _, files in os.walk(lib_dir):
        for f in files:
            if f.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', open(os.path.join(dirpath, f), encoding='utf-8').read(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    if not macros:
        return
    for _ in range(3):
        for k, v in macros.items():
            macros[k] = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), v)
    for dirpath, _, files in os.walk(lib_dir):
        for f in files:
            if f.endswith('.xml'):
                p = os.path.join(dirpath, f)
                t = open(p, encoding='utf-8').read()
                t2 = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', t, flags=re.S)
                t2 = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t2)
                if t2 != t:
                    open(p, 'w', encoding='utf-8').write(t2)


def parse_r(path):
    """{type: {name: declaration lines}} of an aapt R.java."""
    table, typ, cur = {}, None, None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+) \{', line)
        if m:
            typ = m.group(1)
            table[typ] = {}
            continue
        m = re.match(r'\s*public static final int(\[\])? (\w+)\s*=', line)
        if m and typ:
            cur = m.group(2)
            table[typ][cur] = line
            if not line.rstrip().endswith(';'):
                continue
            cur = None
        elif cur and typ:
            table[typ][cur] += line
            if line.rstrip().endswith(';'):
                cur = None
    return table


def write_r(gen, pkg, table, keep):
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)

    def kept(typ, name):
        if (typ, name) in keep:
            return True
        if typ == 'styleable':
            parts = name.split('_')
            return any(('styleable', '_'.join(parts[:i])) in keep for i in range(1, len(parts)))
        return False
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write(f'/* Generated by build/tools/aapt.py from the app\'s R. */\npackage {pkg};\n\npublic final class R {{\n')
        for typ, entries in table.items():
            lines = [decl for name, decl in entries.items() if kept(typ, name)]
            if lines:
                f.write(f'    public static final class {typ} {{\n' + ''.join(lines) + '    }\n')
        f.write('}\n')


RES_TYPES = ('anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|interpolator|layout|'
             'menu|mipmap|navigation|plurals|raw|string|style|styleable|transition|xml')


def package_refs(src_dirs, pkg):
    """(type, name) tokens in the sources that use pkg's R: files in pkg itself (R without import),
    files importing pkg.R (also "as" and pkg.R.type imports) and files naming pkg.R fully."""
    refs = set()
    imp = re.compile(r'^\s*import\s+' + re.escape(pkg) + r'\.R\b', re.M)
    own = re.compile(r'^\s*package\s+' + re.escape(pkg) + r'\s*;?\s*$', re.M)
    tok = re.compile(r'\b(' + RES_TYPES + r')\.(\w+)')
    for src in src_dirs:
        for dirpath, _, files in os.walk(src):
            for fn in files:
                if not fn.endswith(('.java', '.kt')):
                    continue
                text = open(os.path.join(dirpath, fn), encoding='utf-8', errors='replace').read()
                if own.search(text) or imp.search(text) or (pkg + '.R.') in text:
                    # "import pkg.R.drawable as X" leaves bare X.name: keep every name of that type
                    for t in re.findall(r'^\s*import\s+' + re.escape(pkg) + r'\.R\.(' + RES_TYPES + r')\s+as\s+(\w+)', text, re.M):
                        refs.update((t[0], n) for n in re.findall(r'\b' + t[1] + r'\.(\w+)', text))
                    refs.update(tok.findall(text))
    return refs


def platform_attr_ids(android_jar):
    """{name: id} of android.R.attr in the platform jar."""
    out = subprocess.run(['javap', '-constants', '-cp', android_jar, 'android.R$attr'],
                         capture_output=True, text=True).stdout
    return {n: int(v) for n, v in re.findall(r'public static final int (\w+) = (-?\d+);', out)}


def restore_styleable_attrs(table, dropped, ids):
    """Puts the dropped android:X attrs back into their styleables: the id arrays stay sorted and
    every index field follows its attribute."""
    styleables = table.get('styleable', {})
    for name, xs in dropped.items():
        decl = styleables.get(name)
        if decl is None or not any(x in ids for x in xs):
            continue
        arr = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', decl.split('=', 1)[1])]
        fields = {}
        for f, d in styleables.items():
            m = re.match(r'\s*public static final int ' + re.escape(name) + r'_(\w+)\s*=\s*(\d+);', d)
            if m and f == name + '_' + m.group(1):
                fields[int(m.group(2))] = f
        entries = [(arr[i], fields[i]) for i in range(len(arr)) if i in fields]
        entries += [(ids[x], f'{name}_android_{x}') for x in sorted(xs) if x in ids]
        entries.sort()
        styleables[name] = ('        public static final int[] %s = {\n            %s\n        };\n'
                            % (name, ', '.join('0x%08x' % i for i, _ in entries)))
        for i, (_, f) in enumerate(entries):
            styleables[f] = f'        public static final int {f} = {i};\n'


def write_r_classes(gen, app_pkg, packages, own_list, src_dirs, dropped, android_jar):
    """R of each AAR package holds that library's symbols (its R.txt); R of the app's other own
    packages (build/r-packages.txt) holds the resources (the app's or a library's) that the files
    using that R name; all with the app's ids."""
    table = parse_r(os.path.join(gen, *app_pkg.split('.'), 'R.java'))
    if android_jar and dropped:
        restore_styleable_attrs(table, dropped, platform_attr_ids(android_jar))
        write_r(gen, app_pkg, table, {(t, n) for t, e in table.items() for n in e})
    for pkg, syms in packages.items():
        write_r(gen, pkg, table, syms)
    if os.path.exists(own_list):
        for pkg in sorted({l.strip() for l in open(own_list) if l.strip() and not l.startswith('#')}):
            if pkg != app_pkg:
                write_r(gen, pkg, table, package_refs(src_dirs, pkg))


def main():
    manifest, app_res, aar_res, out = sys.argv[1:5]
    android_jar = sys.argv[5] if len(sys.argv) > 5 else None
    dropped = {}
    root = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
    names, attrs = framework_attrs()
    work = os.path.join(out, 'aar-res')
    shutil.rmtree(work, ignore_errors=True)
    packages, res_dirs = {}, []
    for lib in sorted(os.listdir(aar_res)):
        src = os.path.join(aar_res, lib)
        man = os.path.join(src, 'AndroidManifest.xml')
        if os.path.exists(man):
            pkg = re.search(r'package="([\w.]+)"', open(man, encoding='utf-8').read())
            rtxt = os.path.join(src, 'R.txt')
            if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt):
                packages.setdefault(pkg.group(1), set()).update(
                    tuple(l.split()[1:3]) for l in open(rtxt) if len(l.split()) > 2)
        if not os.path.isdir(os.path.join(src, 'res')):
            continue
        dst = os.path.join(work, lib)
        for folder in os.listdir(os.path.join(src, 'res')):
            if not keep_folder(folder):
                continue
            for f in os.listdir(os.path.join(src, 'res', folder)):
                s, d = os.path.join(src, 'res', folder, f), os.path.join(dst, folder, f)
                os.makedirs(os.path.dirname(d), exist_ok=True)
                if f.endswith('.xml'):
                    t = clean_xml(open(s, encoding='utf-8').read(), attrs, names, dropped)
                    if not folder.startswith('values'):
                        t = t.replace('"@id/', '"@+id/')  # aapt2 allows ids used before they are declared
                    open(d, 'w', encoding='utf-8').write(t)
                else:
                    shutil.copyfile(s, d)
        inline_macros(dst)
        res_dirs.append(dst)
    app_pkg = re.search(r'package="([\w.]+)"', open(manifest, encoding='utf-8').read()).group(1)
    packages.pop(app_pkg, None)
    gen = os.path.join(out, 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(out, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--min-sdk-version', '24',
           '--target-sdk-version', '34', '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk]
    # app resources first: they win over the libraries'
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(os.path.dirname(app_res), 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit(r.returncode)
    write_r_classes(gen, app_pkg, packages, os.path.join(root, 'build', 'r-packages.txt'),
                    [os.path.join(root, 'src', 'main', 'java'), os.path.join(root, 'stubs')], dropped, android_jar)
    cfg = os.path.join(out, 'test-resources', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.abspath(apk)}\n')
        f.write(f'android_merged_manifest={os.path.abspath(manifest)}\n')
        if os.path.isdir(assets):
            f.write(f'android_merged_assets={os.path.abspath(assets)}\n')
        f.write(f'android_custom_package={app_pkg}\n')


if __name__ == '__main__':
    main()
