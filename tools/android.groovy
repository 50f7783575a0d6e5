// Android build steps for Maven, run by gmavenplus before compiling (there is no Android SDK here): puts each AAR's
// classes.jar on the classpath, runs Debian's aapt over the app's, stubs' and AARs' resources (R classes and the
// resources apk), generates the view binding classes and Robolectric's test config.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

import static groovy.io.FileType.FILES

def base = project.basedir
def out = new File(project.build.directory)
def gen = new File(out, 'generated-sources/android')
def app = 'com.fast.cleaner.boost.android.optimization.cache'
def res = [new File(base, 'src/main/res'), new File(base, 'stubs/res')]
def packages = ['com.google.android.gms.ads']
def jar = new DefaultArtifactHandler('jar')
jar.addedToClasspath = true

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(out, "aar/$a.groupId-$a.artifactId-$a.version")
    if (!dir.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            def f = new File(dir, e.name)
            f.parentFile.mkdirs()
            f.bytes = zip.getInputStream(e).bytes
        }
        // aapt 1 reads an older syntax than the AARs' values files use
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse(FILES) { f ->
            if (f.name.endsWith('.xml')) f.text = f.text.replace('<id name=', '<item type="id" name=')
                    .replace('"@id/', '"@+id/').replaceAll(/<attr format="\w+" name="android:/, '<attr name="android:')
        }
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jar
    if (new File(dir, 'res').exists()) res << new File(dir, 'res')
    packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
}

gen.mkdirs()
def aapt = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "$base/src/main/AndroidManifest.xml",
            '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen.path, '-F', "$out/resources.ap_",
            '--extra-packages', packages.unique().join(':')] + res.collectMany { ['-S', it.path] }
def p = aapt.execute()
p.waitForProcessOutput(System.out, System.err)
if (p.exitValue()) throw new RuntimeException('aapt failed')

// View binding: a class a layout, with one field a view that has an id, typed by the view's tag
def camel = { String s -> s.replaceAll(/_(\w)/) { all, c -> c.toUpperCase() } }
def type = { String t -> t.contains('.') ? t : t in ['View', 'ViewStub'] ? "android.view.$t" : "android.widget.$t" }
def bindings = new File(gen, app.replace('.', '/') + '/databinding')
bindings.mkdirs()
new File(base, 'src/main/res/layout').eachFileMatch(~/.*\.xml/) { f ->
    def name = f.name - '.xml'
    def cls = camel('_' + name) + 'Binding'
    def xml = f.text.replaceAll(/(?s)<!--.*?-->/, '')
    def root = type((xml =~ /<([A-Za-z][\w.]*)/)[0][1])
    def views = (xml =~ /<([\w.]+)\s[^>]*?android:id="@\+id\/(\w+)"/).collect { [type(it[1]), camel(it[2]), it[2]] }
    new File(bindings, "${cls}.java").text = """package ${app}.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import ${app}.R;

public final class $cls {
    private final $root rootView;
${views.collect { "    public final ${it[0]} ${it[1]};\n" }.join('')}
    private $cls(View root) {
        rootView = ($root) root;
${views.collect { "        ${it[1]} = root.findViewById(R.id.${it[2]});\n" }.join('')}    }

    public $root getRoot() {
        return rootView;
    }

    public static $cls inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static $cls inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.$name, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static $cls bind(View root) {
        return new $cls(root);
    }
}
"""
}
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot("$base/stubs")

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=$base/src/main/AndroidManifest.xml\nandroid_resource_apk=$out/resources.ap_\n" +
        "android_custom_package=$app\n"
